/*
 * Runs one shared helper under Robolectric and checks four behaviours. The first is which Dynamite
 * module version is chosen from a stubbed pair of local and remote versions. The others are the
 * values returned for a reveal fraction, the normalisation of a string into a path, and the
 * emptying of a list handed back to the helper. Each test builds its own inputs, so no test
 * depends on another test's state.
 */
package com.google.firebase.heartbeatinfo

import android.app.Application
import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.firebase.heartbeatinfo.CodecAndLogHelper.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The merged helper's roles: Dynamite version choice, fade alphas, path parsing, pooled-list reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodecAndLogHelperTest {
    private val helper = CodecAndLogHelper()

    /**
     * Builds an IVersions stub that reports fixed local and remote versions. Each remote lookup
     * appends its forceStaging flag to asked, so a test can check which flags were passed and how
     * many times.
     */
    private fun versions(local: Int, remote: Int) = object : IVersions {
        val asked = mutableListOf<Boolean>()
        override fun zza(context: Context, moduleId: String): Int = local
        override fun zzb(context: Context, moduleId: String, forceStaging: Boolean): Int {
            asked.add(forceStaging)
            return remote
        }
    }

    @Test
    fun dynamitePicksTheNewerModuleAndLocalOnATie() {
        val context = RuntimeEnvironment.getApplication()
        // A tie of 3 against 3 is expected to give -1, and remote 5 over local 2 is expected to
        // give 1, so in these assertions -1 marks the local pick and 1 the remote one.
        assertEquals(-1, helper.selectModule(context, "mod", versions(3, 3)).selection)
        assertEquals(1, helper.selectModule(context, "mod", versions(2, 5)).selection)
        // With both versions at 0 neither copy is reported, and selection 0 is expected.
        val none = versions(0, 0)
        val result = helper.selectModule(context, "mod", none)
        assertEquals(0, result.selection)
        // with no local copy the remote lookup is asked to force staging
        assertEquals(listOf(true), none.asked)
    }

    @Test
    fun fadeInAlphaFollowsTheRevealFraction() {
        val halfway = helper.f(0.5f, 0f, 1f)
        assertEquals(255, halfway.a)
        assertEquals(127, halfway.b)
        assertTrue(halfway.c)
        val crossFade = helper.m(0f, 0f, 1f)
        assertEquals(255, crossFade.a)
        assertEquals(0, crossFade.b)
        assertFalse(crossFade.c)
    }

    @Test
    fun stringsBecomeNormalizedPaths() {
        // The .. segment cancels the b before it, leaving /a/c.
        assertEquals("/a/c", "/a/b/../c".toPath(true).toString())
    }

    @Test
    fun pooledListsAreClearedOnReset() {
        val list = mutableListOf(1, 2)
        // The same list instance is passed in and inspected afterwards, so the clearing must
        // happen in place.
        helper.reset(list)
        assertTrue(list.isEmpty())
    }
}
