/*
 * Declares a class that currently has no fields or methods.
 */
package com.bririvan.fcassistant.activitys.team.utils;

public class TeamNumberUtils {
}
