/*
 * Records activities in a synchronized list. add keeps one only while the config flag is set;
 * reMove always runs and ignores an activity that is absent.
 */
package cn.ac.melvatec.pese.base

import android.app.Activity

/**
 * Stack of the app's live activities, kept when GlobalConfig.gIsNeedActivityManager is set.
 */
object ActManager {
    private val acts = mutableListOf<Activity>()

    @Synchronized
    fun add(act: Activity) {
        if (GlobalConfig.gIsNeedActivityManager) acts.add(act)
    }

    @Synchronized
    fun reMove(act: Activity) {
        acts.remove(act)
    }
}
