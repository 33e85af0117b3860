/*
 * Downloads five hourly frames from the Sate URL, oldest first, computing frame times in UTC. Each
 * JPEG is saved under a millisecond name shifted nine hours from the fetched time. Dialog
 * handling, the device-clock retry and the all-failed check follow the other downloaders. The
 * Async constants supply field defaults that the constructor overwrites.
 */
package com.velterex.icsatellite_jp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Async_DownloadJMASate extends AsyncTask<String, Void, String> {

    // <-- Fields --> //

    ProgressDialog progressDialog;
    private Context context;
    Async_DwnJMASateCallbacks callbacks;

    /**
     * Volatile because both threads read it; it is checked once before the loop, so clearing it
     * mid-run only suppresses the result handling.
     */
    volatile boolean running = true;

    /**
     * Defaults come from the Async constants; the constructor always replaces all three.
     */
    private boolean progDismiss = Async.isProgDismiss;
    private boolean showProg = Async.isShowProg;
    private boolean showToast = Async.isShowToast;
    private int frameCount = 5, failCount = 0;

    // <-- Constructor --> //
    public Async_DownloadJMASate(ProgressDialog p, Object object,
                                 Context context, boolean isProgDismiss, boolean isShowProg,
                                 boolean isShowToast) {
        this.context = context;
        this.progressDialog = p;
        this.progDismiss = isProgDismiss;
        this.showProg = isShowProg;
        this.showToast = isShowToast;
        try {
            callbacks = (Async_DwnJMASateCallbacks) object;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement Async_DwnCWBSateCallbacks.");
        }
    }

    // <-- Interface --> //
    public interface Async_DwnJMASateCallbacks {
        public void onAsync_DwnJMASateCompleted();

        public void onAsync_DwnJMASateFailed();

        public void onAsync_DwnJMASateCanceled();
    }

    /**
     * Named boolean constants: the is... values are true and the isNot... values are false.
     */
    public interface Async {
        boolean isProgDismiss = true;
        boolean isNotProgDismiss = false;

        boolean isShowProg = true;
        boolean isNotShowProg = false;

        boolean isShowToast = true;
        boolean isNotShowToast = false;
    }

    @Override
    protected void onPreExecute() {
        if (showProg) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.show();
                progressDialog.setContentView(R.layout.loading_box);
                progressDialog.setCancelable(true);
            }
            progressDialog.setOnCancelListener(new SateDownloadCancelListener(this));
        }
    }

    @Override
    protected String doInBackground(String... param) {

        System.gc();
        File sdcard = new File(JMASateFragment.SDCardPath);
        if (!sdcard.exists() && !sdcard.mkdirs()) {
            Log.e("writeIs2SD", "Directory not created " + JMASateFragment.SDCardPath);
        }
        // Clears existing .jpg files under SDCardPath before fetching; a failed mkdirs above is
        // only logged.
        FileSystem.deleteSpecFileExt(JMASateFragment.SDCardPath, ".jpg");

        String obsTime = PrefSystem.getServerTime(context);
        long userTime = PrefSystem.getUserTimeInMillis(context);
        // Unlike the other downloaders, frame times here use the UTC zone, and the device-clock
        // retry below does too.
        WorldTime wt = new WorldTime(obsTime, "UTC", userTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", WorldTime.CONF_LOCALE);

        if (running) {
            for (int i = frameCount - 1; i >= 0; i--) {

                System.gc();
                Calendar c = Calendar.getInstance();
                c.setTime(wt.getGridDateRaw());
                // Frame i is i hours before the UTC grid time; with grid hour 5, i=4 gives hour 1.
                c.add(Calendar.HOUR, -i);
                String timeStamp = sdf.format(c.getTime()) + "00";

                InputStream is = HttpSystem.getISFromUrl(context, API_JMA.getSateUrl(timeStamp));

                // On a null stream the same hour offset is retried from the device UTC clock, and
                // c takes that time for the file name.
                if (is == null) {
                    // Fall back to the device clock when the server-time frame is unavailable
                    Calendar c2 = Calendar.getInstance();
                    WorldTime mobiWT = new WorldTime(WorldTime.getMobiUTC(), "UTC", System.currentTimeMillis());
                    c2.setTime(mobiWT.getGridDateRaw());
                    c2.add(Calendar.HOUR, -i);
                    String timeStamp2 = sdf.format(c2.getTime()) + "00";
                    is = HttpSystem.getISFromUrl(context, API_JMA.getSateUrl(timeStamp2));
                    c = c2;
                }

                if (is != null) {
                    // The nine-hour shift is applied after the URL was built, so it changes only
                    // the saved file name: a frame fetched for hour 3 is stored under the
                    // milliseconds of hour 12.
                    c.add(Calendar.HOUR, 9);
                    String destFileName = c.getTime().getTime() + ".jpg";
                    if (FileSystem.writeIs2SD(context, is, FileSystem.TileRootDir + JMASateFragment.dirName, destFileName) != -1) {
                        Log.e("write failed", "write failed");
                        failCount++;
                    }
                } else {
                    failCount++;
                }
            }
            // Returns "404" when all five frames failed; any saved frame gives "200".
            return (failCount == frameCount) ? "404" : "200";
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A cleared running flag or a null result skips both the dismissal and the callbacks.
        if (running && result != null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result.equals("404")) {
                if (callbacks != null) {
                    callbacks.onAsync_DwnJMASateFailed();
                }
            } else if (result.equals("200")) {
                if (callbacks != null) {
                    callbacks.onAsync_DwnJMASateCompleted();
                }
            }
        }

    }
}
