/*
 * An immutable record of the chosen printer. strClass is stored and kept with the object, but it
 * has no getter, so only name and address can be read.
 */
package com.bririvan.fcassistant.bluetoothprint.bean;

/**
 * The chosen Bluetooth printer, cached as JSON by BluetoothPrinterUtils.
 */
public class PrinterDevice {
    private String name;
    private String address;
    private String strClass;

    public PrinterDevice(String name, String address, String strClass) {
        this.name = name;
        this.address = address;
        this.strClass = strClass;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
