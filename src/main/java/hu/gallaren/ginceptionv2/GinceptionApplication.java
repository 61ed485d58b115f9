/*
 * Configures shared services once, when the process's Application object is created: crash
 * reporting, the domain handler settings, the SQL manager, preferences and Joda time data. It then
 * records itself as a static instance. It also owns one lazily created event bus and a Handler
 * that delivers bus events through that Handler's Looper.
 */
package hu.gallaren.ginceptionv2;

import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

import hu.gallaren.ginceptionv2.utils.Preferences;
import hu.gallaren.mind.domainhandler.database.SQLHelper;
import hu.gallaren.mind.domainhandler.database.SQLManager;
import hu.gallaren.mind.utils.DefaultHttpClientCreator;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import net.danlew.android.joda.JodaTimeAndroid;

public class GinceptionApplication extends MultiDexApplication {

    private static final String DATABASE_NAME = "ginceptionv2.db";
    private static final String URL_BASE = "https://xml.tracking-service.example/cgi-bin/";
    private static final int DEFAULT_TIMEOUT = 240000;
    private static final int DEFAULT_LOG_LEVEL = 1;
    private static final int DATABASE_VERSION = 1;
    private static final int DOMAIN_MEMORY_CACHE_SIZE = 10;             // Number of elements to store in the cache

    private static GinceptionApplication sInstance;
    private static Bus sBus;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so posted events run on that thread.
     */
    private static Handler sBusMainThreadHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        DomainHandlerSetup.setDatabaseName(DATABASE_NAME);
        DomainHandlerSetup.setDatabaseVersion(DATABASE_VERSION);
        DomainHandlerSetup.setExecutor(DomainHandlerSetup.ExecutorType.THREAD_POOL);
        DomainHandlerSetup.setMemoryCacheSize(DOMAIN_MEMORY_CACHE_SIZE);
        DomainHandlerSetup.setLogLevel(DEFAULT_LOG_LEVEL);
        DomainHandlerSetup.setTimeout(DEFAULT_TIMEOUT);
        // When the JVM system property "ginception.url_base" is set, it overrides URL_BASE;
        // otherwise the constant is used.
        DomainHandlerSetup.setUrlBase(System.getProperty("ginception.url_base", URL_BASE));
        DomainHandlerSetup.setHttpClientCreator(new DefaultHttpClientCreator());

        // Runs after the DomainHandlerSetup calls, so those settings are already set when the SQL
        // helper is built.
        SQLManager.init(new SQLHelper(this, null));
        // Until this runs, getApplicationInstance returns null.
        initApplicationInstance(this);

        Preferences.INSTANCE.init(this);

        JodaTimeAndroid.init(this);
    }

    private static void initApplicationInstance(GinceptionApplication application) {
        sInstance = application;
    }

    public static GinceptionApplication getApplicationInstance() {
        return sInstance;
    }

    /**
     * Created on the first call and reused afterwards, so every caller shares one bus and its
     * subscribers.
     */
    public static Bus getBus() {
        if (sBus == null) {
            sBus = new Bus();
        }

        return sBus;
    }

    /**
     * Posting is deferred to the handler's thread rather than done on the caller's thread, so
     * subscribers receive the object there.
     */
    public static void postOnUIThread(final Object object) {
        sBusMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                getBus().post(object);
            }
        });
    }
}
