/*
 * Empty marker interface: it declares no methods, constants or state.
 */
package com.bririvan.fcassistant.imcustomer.custom;

public interface CustomMessageType {
}
