/*
 * A Runnable that ends the whole process with exit status 0.
 */
package com.zenbevio.yf;

final class ExitTask implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
