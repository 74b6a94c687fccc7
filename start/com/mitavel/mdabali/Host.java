package com.mitavel.mdabali;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import standin.keystore.AndroidKeyStoreProvider;
import standin.server.BankServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part around the app under Robolectric: the stand-in bank server, the setting that points the app at it,
 * the keystore stand-in, the SIM and the permissions a user grants.
 */
public class Host {

    public static BankServer start() {
        AndroidKeyStoreProvider.install();
        // The port comes from -Dstart.port. The default 0 lets the system pick a free port.
        BankServer server = BankServer.start(Integer.getInteger("start.port", 0));
        // Built from url(), so it carries the port actually bound even when 0 was asked for.
        System.setProperty("mdabali.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("429011234567890");
        return server;
    }
}
