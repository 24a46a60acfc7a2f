/*
 * A Runnable that performs the number-location database download on whichever thread runs it.
 */
package app.data;

class DownloadTask implements Runnable{


    @Override
    public void run() {
        NumberLocationDb.downloadDatabase();
    }
}
