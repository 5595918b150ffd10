/*
 * Wraps the DiFace SDK so business code can run a user face verification with its own setup
 * parameters. init stores a theme and initializes DiFaceFacade and BusinessManager. Each
 * startUserFaceVerify call builds and applies a global config, converts FaceSetupParams into a
 * DiFaceParam, and starts verification. The SDK's result is converted, reported through
 * SessionReporter and then passed to the caller's optional callback. If the SDK hands back a null
 * result, nothing is reported and the callback is never invoked.
 */
package com.didi.sdk.foundation.face

import android.content.Context
import android.text.TextUtils
import com.didi.greatwall.business.BusinessManager
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.LoginService
import com.didi.sdk.business.api.FaceVerifyServiceProvider
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.diface.DiFaceFacade
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.GlobalParam
import com.didichuxing.diface.core.DiFaceResult

object FaceVerifyHelper {

    const val THEME_DI = 0
    const val THEME_BWH = 1

    /**
     * isServerError compares against this code, and a match makes startUserFaceVerify send an
     * extra session report.
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    private const val TAG = "FaceVerifyHelper -> "

    // Theme ID
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Theme

    private var theme = THEME_BWH

    /**
     * The theme is kept in a field of this singleton, so a later init call overwrites it for all
     * later verifications.
     */
    fun init(context: Context, @Theme theme: Int) {
        this.theme = theme

        DiFaceFacade.initialize()
        BusinessManager.getInstance().init(context)
    }

    /**
     * User face verification
     */
    @JvmOverloads
    fun startUserFaceVerify(params: FaceSetupParams,
                            callback: FaceVerifyServiceProvider.UserFaceVerifyCallback? = null) {
        // Global setting
        val config = GlobalParam.NEWRetrofitGlobalParamBuilder()
                .setContext(AppContextService.getInstance().context)
                .setSecurityAppVersion(AppInfoService.getInstance().versionName)
                .build()
        // The config is rebuilt and applied on every start, so the context and version name are
        // read again each time.
        DiFaceFacade.config(config)

        ApiLogger.getInstance().info(TAG, "start. bizCode = ${params.bizCode}")

        // convertToVerifyResult returns null only for a null SDK result, and that case skips both
        // reporting and the callback.
        DiFaceFacade.startFaceVerification(convert2DiFaceParam(params)) { dFaceResult ->
            val verifyResult = convertToVerifyResult(dFaceResult)

            if (verifyResult != null) {
                // Report
                reportVerifyResult(params.bizCode, dFaceResult.sessionId, verifyResult)

                // Report the session on server errors
                if (isServerError(verifyResult)) {
                    // A server error therefore produces two reports: the result report above plus
                    // this session report.
                    SessionReporter.reportSession(params.bizCode, dFaceResult.sessionId)
                }

                // Invoke the call back from business side
                callback?.handleCallback(verifyResult)
            }
        }
    }

    /**
     * The report's outcome is only logged; neither success nor failure reaches the business
     * callback.
     */
    private fun reportVerifyResult(bizCode: Int, sessionId: String?,
                                   result: FaceVerifyServiceProvider.UserFaceVerifyResult) {
        SessionReporter.report(bizCode, sessionId, result, object : NetRequestCallback<BaseNetResponse?> {
            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                ApiLogger.getInstance().error(TAG, "Failed to reportVerifyResult")
            }

            override fun onReceiveResponse(id: String?, result: BaseNetResponse?) {
                ApiLogger.getInstance().info(TAG, "Succeed in reportVerifyResult. $result")
            }
        })
    }

    /**
     * A null params counts as illegal; otherwise the answer comes from the params' own isIllegal
     * check.
     */
    fun isIllegalParams(params: FaceSetupParams?): Boolean {
        return params?.isIllegal() ?: true
    }

    fun isTokenError(result: FaceVerifyServiceProvider.UserFaceVerifyResult?): Boolean {
        val tokenErrorCode = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE
        // Both resultCode and subCode must match USER_TOKEN_INVALIDATE, so a matching resultCode
        // with another subCode is not a token error; null gives false.
        return result != null && result.resultCode == tokenErrorCode.resultCode && result.subCode == tokenErrorCode.subCode
    }

    fun isServerError(result: FaceVerifyServiceProvider.UserFaceVerifyResult?): Boolean {
        // For a null result the left side is null, which never equals 3, so the method returns
        // false.
        return result?.resultCode == FACE_RESULT_CODE_SERVER_ERROR
    }

    private fun convert2DiFaceParam(params: FaceSetupParams): DiFaceParam {
        val diFaceParam = DiFaceParam()

        diFaceParam.biz = theme
        diFaceParam.bizCode = params.bizCode

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // logged-in user's token.
        if (!TextUtils.isEmpty(params.accessToken)) {
            diFaceParam.token = params.accessToken
        } else {
            diFaceParam.token = LoginService.getInstance().token
        }

        //设置业务过程号
        diFaceParam.bizSession = params.sessionId

        // 设置人脸识别扩展信息
        if (!TextUtils.isEmpty(params.extraInfo)) {
            // Empty extra info is not passed on, which leaves the DiFaceParam's own value in
            // place.
            diFaceParam.setBizExtraInfo(params.extraInfo)
        }

        //设置引导页信息
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            // Guides are set when either the title or the content is non-empty, so the other one
            // may reach setGuides as null or empty.
            diFaceParam.setGuides(params.guideNotesTitle, params.guideNotesContent)
        }

        val lastLocation = LocationService.getInstance().lastLocation
        // Without a last known location, no coordinates are set; otherwise each Double is
        // converted with toString, e.g. 31.2 becomes "31.2".
        if (lastLocation != null) {
            diFaceParam.latitude = lastLocation.latitude.toString()
            diFaceParam.longitude = lastLocation.longitude.toString()
        }

        diFaceParam.setIdentityUrlHost("https://security.platform.example")

        diFaceParam.biz = 3

        return diFaceParam
    }

    private fun convertToVerifyResult(dFaceResult: DiFaceResult?)
            : FaceVerifyServiceProvider.UserFaceVerifyResult? {
        // A null input stays null, and this is what makes startUserFaceVerify drop the result.
        var verifyResult: FaceVerifyServiceProvider.UserFaceVerifyResult? = null

        if (dFaceResult != null) {
            verifyResult = FaceVerifyServiceProvider.UserFaceVerifyResult()
            verifyResult.sessionId = dFaceResult.sessionId
            verifyResult.requestId = dFaceResult.requestId
            // With a null result code, a result is still returned carrying sessionId and
            // requestId, but its code, subcode and message fields are not assigned here.
            if (dFaceResult.resultCode != null) {
                verifyResult.resultCode = dFaceResult.resultCode.resultCode
                verifyResult.subCode = dFaceResult.resultCode.subCode
                verifyResult.resultMessage = dFaceResult.resultCode.resultMessage

                ApiLogger.getInstance().debug(TAG, "result: ${dFaceResult.resultCode.resultCode}, "
                        + "${dFaceResult.resultCode.subCode}, ${dFaceResult.resultCode.resultMessage}")
            } else {
                ApiLogger.getInstance().debug(TAG, "result: null")
            }
        }

        return verifyResult
    }

}
