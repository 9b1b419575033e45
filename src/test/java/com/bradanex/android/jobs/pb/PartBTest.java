package com.bradanex.android.jobs.pb;

import org.junit.After;
import org.junit.Before;

/** The Part B job tests: each begins on a fresh server, signed out, and leaves nobody signed in. */
public abstract class PartBTest {

    @Before
    public void freshStart() throws Exception {
        // This stops the last test's server and its data, signs out, and starts a new server.
        PartBSteps.freshStart();
    }

    @After
    public void signOut() {
        // Leaves the static sign-in cleared for the next test class.
        PartBSteps.signOut();
    }
}
