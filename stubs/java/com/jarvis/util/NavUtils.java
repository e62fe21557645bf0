// Stand-in for com.jarvis.util.NavUtils (a small utility library): navigation over the androidx
// Navigation component.
package com.jarvis.util;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class NavUtils {

    private NavUtils() {
    }

    /** Navigates to a destination or action id of the controller's graph. */
    public static void start(NavController controller, int resId, Bundle args) {
        controller.navigate(resId, args);
    }

    /** Navigates with the controller that hosts the given view. */
    public static void start(int resId, Bundle args, View view) {
        Navigation.findNavController(view).navigate(resId, args);
    }

    /** Pops the current destination; false when there was nothing to pop. */
    public static boolean pop(NavController controller) {
        return controller.popBackStack();
    }
}
