/*
 * Holds one process-wide Room database for home messages, plus a set of listeners told about
 * message changes. getInstance builds the database lazily from the application context and
 * registers the version 1 to 2 migration; initialize only forces that build to happen early.
 * insert queues a HomeMsgInsertTask through Schedulers.executeSequencely. notifyListeners posts a
 * HomeMsgNotifyTask to the main thread. Both tasks are handed this database so they can reach
 * dao() and the listeners.
 */
package com.peltelin.driver.msg.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.app.DriverApplication;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The home messages' database; listeners hear of each message stored.
 */
@Database(entities = {HomeMsg.class}, version = HomeMsgDb.VERSION)
public abstract class HomeMsgDb extends RoomDatabase {
    static final int VERSION = 2;
    // Volatile so the double-checked locking in getInstance never hands another thread a partly
    // built instance.
    private static volatile HomeMsgDb instance;

    // Copy-on-write, so listeners can be added or removed while another thread iterates the set;
    // adding the same listener twice keeps a single entry.
    final Set<DataChangedListener> listeners = new CopyOnWriteArraySet<>();

    public interface DataChangedListener {
        void onInsertMsg(HomeMsg msg);

        void onDeleteMsg(HomeMsg msg);

        void onUpdateMsg(HomeMsg msg);
    }

    public abstract HomeMsgDao dao();

    public static void initialize() {
        getInstance();
    }

    public static HomeMsgDb getInstance() {
        if (instance == null) {
            synchronized (HomeMsgDb.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(DriverApplication.getApplication(), HomeMsgDb.class, "home_msg.db")
                            .addMigrations(new HomeMsgMigration1To2(1, 2)).build();
                }
            }
        }
        return instance;
    }

    public void addListener(DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DataChangedListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message off the main thread. */
    public void insert(HomeMsg msg) {
        Schedulers.executeSequencely(new HomeMsgInsertTask(this, msg));
    }

    void notifyListeners(HomeMsg msg) {
        Schedulers.executeOnMainThread(new HomeMsgNotifyTask(this, msg));
    }
}
