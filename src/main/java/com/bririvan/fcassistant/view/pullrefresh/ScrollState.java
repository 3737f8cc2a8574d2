/*
 * Lists the positions and directions PullRefreshView reports to its ScrollCallback.
 */
package com.bririvan.fcassistant.view.pullrefresh;

public enum ScrollState {
  BOTTOM,

  TOP,

  UP,

  DOWN
}
