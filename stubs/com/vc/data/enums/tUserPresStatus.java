/*
 * Stand-in (stubs/) for the video-conference SDK's user presence status. Not the real SDK.
 */
package com.vc.data.enums;

public enum tUserPresStatus {
    OFFLINE, ONLINE, BUSY
}
