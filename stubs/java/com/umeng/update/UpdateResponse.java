/*
 * Stand-in for Umeng's com.umeng.update.UpdateResponse, which no package registry serves: the
 * update server's answer. The stand-in agent never reports an update, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
