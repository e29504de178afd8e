/*
 * Manual run that prints the visible widgets of MainActivity before login, of the filled login
 * screen, and of MainActivity after login, using the default Constant.BASE_URL.
 */
package com.evvizo.tiku;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import com.evvizo.tiku.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Runs the app as a new user against the server stand-in on port 8080 and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        print(AppTest.startMain());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo");
        print(login);
        login.findViewById(R.id.btn_login).performClick();
        AppTest.waitFor(login::isFinishing);
        // Once the login click has finished LoginActivity, MainActivity is started again with the
        // saved session.
        print(AppTest.startMain());
    }

    /**
     * Walks ViewGroups depth first without printing them. Each shown leaf prints its class name,
     * plus its text when it is a TextView, which includes buttons and edit fields.
     */
    static void print(Object view) {
        if (view instanceof Activity) {
            System.out.println("== " + view.getClass().getSimpleName());
            view = ((Activity) view).getWindow().getDecorView();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        else if (((View) view).isShown())
            System.out.println(view.getClass().getSimpleName() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
    }
}
