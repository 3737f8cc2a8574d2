package com.bririvan.fcassistant.bean;

/**
 * One entry of the datas list in NetCaijiData. No caller reads an entry's members.
 */
public class NetCaijiInfo {
}
