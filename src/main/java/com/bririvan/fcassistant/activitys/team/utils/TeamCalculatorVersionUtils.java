/*
 * Chooses which log calculator screen to open from a stored preference.
 * setTeamSelectCalculatorType writes a type string under TEAM_SELECT_CALCULATOR_KEY, and
 * startCalculator reads it back each time it is called, so a change takes effect on the next
 * launch. startHomeCalculator lets a fragment reach the same path through its host activity.
 */
package com.bririvan.fcassistant.activitys.team.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bririvan.fcassistant.activitys.team.activity.ym.TeamGridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.team.activity.ym.TeamListInputCalculatorActivity;
import com.bririvan.fcassistant.util.SpTools;

public class TeamCalculatorVersionUtils {

    public static final String TEAM_LIST_CALCULATOR = "TEAM_LIST_CALCULATOR";
    public static final String TEAM_GRID_CALCULATOR = "TEAM_GRID_CALCULATOR";
    public static final String TEAM_SELECT_CALCULATOR_KEY = "team_select_calculator_key";

    public static void setTeamSelectCalculatorType(String type) {
        SpTools.setString(TEAM_SELECT_CALCULATOR_KEY, type);
    }

    public static void startHomeCalculator(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // getActivity() returns null for a fragment not attached to an activity, and
        // startCalculator then does nothing.
        startCalculator(fragment.getActivity());
    }

    public static void startCalculator(Activity activity) {
        if (activity == null) {
            return;
        }
        // The list calculator is the default when nothing has been stored yet.
        String type = SpTools.getString(TEAM_SELECT_CALCULATOR_KEY, TEAM_LIST_CALCULATOR);
        if (TEAM_LIST_CALCULATOR.equals(type)) {
            activity.startActivity(new Intent(activity, TeamListInputCalculatorActivity.class));
        } else if (TEAM_GRID_CALCULATOR.equals(type)) {
            activity.startActivity(new Intent(activity, TeamGridInputCalculatorActivity.class));
        } else {
            // Any stored value other than the two constants also opens the list calculator, so a
            // bad value can never leave the user without a screen.
            activity.startActivity(new Intent(activity, TeamListInputCalculatorActivity.class));
        }
    }
}
