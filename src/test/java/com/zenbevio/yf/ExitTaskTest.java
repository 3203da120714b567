/*
 * Checks that ExitTask ends the JVM with status 0 by running it in a child JVM and reading that
 * process's exit code.
 */
package com.zenbevio.yf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTaskTest {

    /** Child JVM, as System.exit would end surefire's: exits 1 unless ExitTask ends it. */
    public static void main(String[] args) {
        new ExitTask().run();
        // Reached only if run() returns, making the exit status 1.
        System.exit(1);
    }

    @Test
    public void endsTheProcessWithStatusZero() throws Exception {
        // Uses the running JVM's java binary and classpath, and inheritIO shows the child's
        // output.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), ExitTaskTest.class.getName()).inheritIO().start();
        assertEquals(0, child.waitFor());
    }
}
