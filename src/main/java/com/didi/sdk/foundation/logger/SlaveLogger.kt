/*
 * SlaveLogger sends log calls down two paths: v, d, i, w and e write only to Android logcat, the
 * methods ending in "d" write to logcat and also to the "default_main" file channel, and sd, push,
 * loc, login, net, record, recordService and test write only to a named file channel. File writes
 * are queued with Schedulers.execute and run performLog2sd, which picks a LogPrinter by tag and
 * channel name and maps the level code onto it. The config saved by initLoggerConfig is shared by
 * every method. It gates logcat output, formats throwables, releases buffered login lines once
 * loginTag is set, and gives clearExpired its directory and maximum age.
 */
package com.didi.sdk.foundation.logger

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.didi.sdk.logging.Level
import com.didi.sdk.tools.utils.Schedulers
import java.io.File

/**
 * 日志工具类，线上环境可关闭，log2sd系列方法不受该工具类开关影响
 */
open class SlaveLogger : LoggerI {

    /**
     * Stays null until initLoggerConfig runs. While it is null, logcat output is allowed and
     * concatLog falls back to the throwable's localized message.
     */
    private var _config: LoggerConfig? = null

    @Suppress("DEPRECATION")
    override fun initLoggerConfig(context: Context, config: LoggerConfig): LoggerConfig {
        _config = config
        // The printer's level is fixed at DEBUG, and console and file output are always on; only
        // enabled and debugEnabled follow config.isEnabled.
        com.didi.sdk.logging.LogPrinter.initialize(
            context,
            com.didi.sdk.logging.LoggerConfig
                .Builder()
                .enabled(config.isEnabled)
                .level(Level.DEBUG)
                .maxFileSize(config.maxFileSize)
                .maxFileCount(config.maxFileCount)
                .cacheSize(config.cacheSize)
                .consoleEnabled(true)
                .fileEnabled(true)
                .debugEnabled(config.isEnabled)
                .logDir(config.logDir)
                .tag(config.appName)
                .tagSupplier(LogTagSupplier(config))
                .pathSupplier(LogFileSupplier(config))
                .build()
        )

        return config
    }

    override fun v(tag: String?, msg: String?, e: Throwable?) {
        // A null config counts as enabled, so calls made before initialization still reach logcat.
        // A null tag becomes "default".
        if (_config == null || _config!!.isEnabled) Log.v(tag ?: "default", msg, e)
    }

    override fun d(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.d(tag ?: "default", msg, e)
    }


    override fun i(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.i(tag ?: "default", msg, e)
    }

    override fun w(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.w(tag ?: "default", msg, e)
    }

    override fun e(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.e(tag ?: "default", msg, e)
    }

    override fun vd(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.v(tag ?: "default", msg, e)
        // Only the logcat line is gated by isEnabled; the file write always happens. VERBOSE is
        // written through the printer's debug method.
        log2sd("default_main", tag ?: "default", msg, e, LOG_LEVEL_VERBOSE)
    }


    override fun dd(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.d(tag ?: "default", msg, e)
        log2sd("default_main", tag ?: "default", msg, e, LOG_LEVEL_DEBUG)
    }

    override fun id(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.i(tag ?: "default", msg, e)
        log2sd("default_main", tag ?: "default", msg, e, LOG_LEVEL_INFO)
    }

    override fun wd(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.w(tag ?: "default", msg, e)
        log2sd("default_main", tag ?: "default", msg, e, LOG_LEVEL_WARNING)
    }


    override fun ed(tag: String?, msg: String?, e: Throwable?) {
        if (_config == null || _config!!.isEnabled) Log.e(tag ?: "default", msg, e)
        log2sd("default_main", tag ?: "default", msg, e, LOG_LEVEL_ERROR)
    }


    override fun sd(tag: String?, msg: String?, e: Throwable?) {
        // With no level given, this write uses the INFO default.
        log2sd("default_main", tag ?: "default", msg, e)
    }

    override fun push(tag: String?, msg: String?, e: Throwable?) {
        log2sd("push", tag ?: "default", msg, e)
    }

    override fun loc(tag: String?, msg: String?, e: Throwable?) {
        log2sd("loc", tag ?: "default", msg, e)
    }

    override fun login(tag: String?, msg: String?, e: Throwable?) {
        // The lock keeps buffering and flushing of _tempLoginLog from interleaving across threads.
        // While loginTag is null or empty, each message is formatted at once and kept in memory.
        // Once a tag is set, the buffered lines are queued first, in order, under the current
        // call's tag, and then the list is cleared.
        synchronized(_tempLoginLog) {
        if (TextUtils.isEmpty(_config?.loginTag)) {
            // 内存暂存
            _tempLoginLog.add(concatLog(msg, e))
        } else {
            if (_tempLoginLog.isNotEmpty()) {
                _tempLoginLog.forEach {
                    log2sd("login", tag ?: "default", it)
                }
                _tempLoginLog.clear()
            }
            log2sd("login", tag ?: "default", msg, e)
        }
        }
    }

    /**
     * Accessed from caller threads while holding its own lock; the flush in login reads and clears it on the
     * calling thread, not in the executor.
     */
    private val _tempLoginLog = arrayListOf<String>()

    override fun net(tag: String?, msg: String?, e: Throwable?) {
        log2sd("net", tag ?: "default", msg, e)
    }

    override fun record(tag: String?, msg: String?, e: Throwable?) {
        log2sd("record", tag ?: "default", msg, e)
    }

    override fun recordService(tag: String?, msg: String?, e: Throwable?) {
        log2sd("record_service", tag ?: "default", msg, e)
    }

    override fun test(tag: String?, msg: String?, e: Throwable?) {
        log2sd("test", tag ?: "default", msg, e)
    }

    override fun clearExpired() {
        if (_config == null) return
        val logDir = _config!!.logDir
        // uploadInterval is used as the maximum file age in milliseconds, measured against
        // lastModified.
        val expiredTs = _config!!.uploadInterval
        if (logDir == null || !logDir.exists()) {
            return
        }
        // file delete
        if (logDir.isFile) {
            // If logDir is a plain file, it is deleted. listFiles then returns null, so the method
            // returns.
            logDir.delete()
        }

        val logFiles = logDir.listFiles() ?: return
        if (logFiles.isEmpty()) {
            return
        }

        for (logFile in logFiles) {
            if (logFile.isDirectory) {
                continue
            }

            // 清理过期的日志文件
            if (System.currentTimeMillis() - logFile.lastModified() > expiredTs) {
                // The size check below still runs after this delete. A deleted file reports length
                // 0, so it is never renamed.
                logFile.delete()
            }
            val logPath = logFile.absolutePath
            val fileSize: Long = logFile.length() / 1024
            // Length is in KB after integer division, so the threshold is 10 MB. For example,
            // "net.txt" at 11000 KB is renamed to "net.txt-1.txt", and any older backup with that
            // name is deleted first. Files already ending in "-1.txt" are never rotated again.
            if (fileSize > 10240) { // 超过10M时改名备份
                if (!logPath.endsWith("-1.txt")) {
                    val backUpLogPath = "$logPath-1.txt"
                    val usBackUpLogFile = File(backUpLogPath)

                    if (usBackUpLogFile.exists()) {
                        if (usBackUpLogFile.isFile) {
                            usBackUpLogFile.delete()
                        }
                    }

                    if (logFile.exists()) {
                        logFile.renameTo(usBackUpLogFile)
                    }
                }
            }
        }
    }


    private fun log2sd(
        filename: String,
        tag: String,
        msg: String?,
        e: Throwable?,
        logLevel: Int = LOG_LEVEL_INFO
    ) {
        // concatLog runs inside the task, so the throwable is formatted on the executor thread,
        // and _config is read there.
        Schedulers.execute {
            performLog2sd(filename, tag, concatLog(msg, e), logLevel)
        }
    }

    /**
     * This overload takes text that is already formatted, which lets login flush buffered lines
     * without formatting them again.
     */
    private fun log2sd(
        filename: String,
        tag: String,
        concatMsg: String,
        logLevel: Int = LOG_LEVEL_INFO
    ) {
        Schedulers.execute {
            performLog2sd(filename, tag, concatMsg, logLevel)
        }
    }

    /**
     * For example, msg "fail" and a throwable whose localized message is "timeout", with no config
     * set, gives "fail@timeout". If both formatters give null, no "@" suffix is added, and a null
     * msg becomes "".
     */
    internal fun concatLog(msg: String?, e: Throwable?): String {
        val errorMsg = if (e != null) {
            _config?.formatThrowable(e) ?: getLocalizedErrorMessage(e)
        } else {
            null
        }
        val errorSuffix = errorMsg?.let { "@$it" }
        return (msg ?: "") + (errorSuffix ?: "")
    }

    internal fun performLog2sd(fileName: String, tag: String, log: String, logLevel: Int = LOG_LEVEL_INFO) {
        when (logLevel) {
            // VERBOSE and DEBUG share the debug printer, and any unknown code also falls back to
            // debug.
            LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG -> com.didi.sdk.logging.LogPrinter.getPrinter(tag, fileName).debug(log)
            LOG_LEVEL_INFO -> com.didi.sdk.logging.LogPrinter.getPrinter(tag, fileName).info(log)
            LOG_LEVEL_WARNING -> com.didi.sdk.logging.LogPrinter.getPrinter(tag, fileName).warn(log)
            LOG_LEVEL_ERROR -> com.didi.sdk.logging.LogPrinter.getPrinter(tag, fileName).error(log)
            else -> com.didi.sdk.logging.LogPrinter.getPrinter(tag, fileName).debug(log)
        }
    }

    private fun getLocalizedErrorMessage(e: Throwable?): String? {
        return e?.localizedMessage
    }

    companion object {
        /**
         * These codes exist only inside this class. They are passed to log2sd and translated to
         * printer methods in performLog2sd.
         */
        private const val LOG_LEVEL_VERBOSE = 0
        private const val LOG_LEVEL_DEBUG = 1
        private const val LOG_LEVEL_INFO = 2
        private const val LOG_LEVEL_WARNING = 3
        private const val LOG_LEVEL_ERROR = 4
    }
}
