/*
 * Returns a fixed log message about the in-app stats table or V3 table migration when invoked. The
 * message is chosen by an integer case set at construction.
 */
package com.moengage.inapp.internal.repository.local

import com.google.firebase.crashlytics.b_2

/**
 * Log messages for the in-app stats and v3 table migrations, selected by case.
 */
internal class InAppMigrationLogLambda(
    private val case:Int,
    private val helper: b_2
): Function0<Any> {

    override fun invoke(): Any {

        // Cases 0 to 2 cover the stats table and 3 and 4 cover the V3 table. Any other value,
        // negative ones included, falls to the else branch, so case 7 returns the V3 text ending
        // in a colon.
        when(case) {
            0-> {
                return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : will migrate data"
            }

            1-> {
                return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : migration completed"
            }

            2-> {
               return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : "
            }

            3-> {
                return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : will migrate data"

            }

            4-> {
                return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : migration completed"
            }

            else-> {
                return "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : "
            }

        }

    }

}
