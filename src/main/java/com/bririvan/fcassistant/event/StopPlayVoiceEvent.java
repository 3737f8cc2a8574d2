/*
 * Declares an empty class with no fields or methods; only its type distinguishes it.
 */
package com.bririvan.fcassistant.event;

public class StopPlayVoiceEvent {
}
