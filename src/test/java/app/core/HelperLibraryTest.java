package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import top.nortevo.Screens;

import app.files.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class HelperLibraryTest {
    private Activity activity;
    /**
     * Taken when the test object is built, then compared with the thread onFinished ran on.
     */
    private final Thread main = Looper.getMainLooper().getThread();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The space check reads this state; the space test later switches it to unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Throws from doInBackground on request so the failed flag can be checked.
     */
    static class Task extends BackgroundTask {
        final boolean fail;
        Thread finishedOn;

        Task(boolean fail) {
            this.fail = fail;
        }

        @Override
        public void doInBackground() {
            if (fail) {
                throw new IllegalStateException("broken");
            }
        }

        @Override
        public void onFinished() {
            finishedOn = Thread.currentThread();
        }
    }

    @Test
    public void backgroundTaskFinishesOnTheMainThreadAndReportsFailure() throws Exception {
        Task ok = new Task(false);
        // With true a ProgressDialog shows at once and is dismissed when the task ends.
        ok.start(activity, true, "请稍候", "处理中");
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.waitUntil(() -> ok.finishedOn != null);
        assertSame(main, ok.finishedOn);
        assertFalse(ok.failed);
        assertFalse(dialog.isShowing());

        Task broken = new Task(true);
        // No dialog and null texts; the exception from doInBackground sets failed instead of
        // escaping the worker.
        broken.start(activity, false, null, null);
        Screens.waitUntil(() -> broken.finishedOn != null);
        assertTrue(broken.failed);
    }

    @Test
    public void taskWithDialogTellsItsMessageAndFlaggedTaskItsResult() throws Exception {
        MessageBackgroundTask saving = new MessageBackgroundTask() {
            @Override
            public void doInBackground() {
                // Whatever doInBackground leaves in message is toasted when the task ends.
                message = "保存成功";
            }
        };
        saving.show(activity, "请稍候", "保存中");
        Screens.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        // Boxed so null means onResult has not run yet for that index.
        final Boolean[] results = new Boolean[2];
        for (int i = 0; i < 2; i++) {
            final int index = i;
            new FlaggedBackgroundTask() {
                @Override
                public void doInBackground() {
                    if (index == 1) {
                        throw new IllegalStateException("broken");
                    }
                }

                @Override
                public void onResult(boolean ret) {
                    // onResult runs on the main thread, with true when doInBackground returned and
                    // false when it threw.
                    assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                    results[index] = ret;
                }
            }.show(activity, "请稍候", "处理中");
        }
        Screens.waitUntil(() -> results[0] != null && results[1] != null);
        assertTrue(results[0]);
        assertFalse(results[1]);
    }

    @Test
    public void recorderRecordsTheMicrophoneToAFileUntilStopped() throws Exception {
        AudioRecorder recorder = new AudioRecorder();
        String path = activity.getCacheDir() + "/voice.3gp";
        assertTrue(recorder.startRecording(path));
        MediaRecorder device = recorderInUse();
        ShadowMediaRecorder shadow = shadowOf(device);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(path, shadow.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        // Amplitude reads 0 under the test recorder, and also after stopRecording has let the
        // device go.
        assertEquals(0, recorder.getAmplitude());
        recorder.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(0, recorder.getAmplitude());

        // a device recorder whose stop fails (stopped right after start) is still released
        MediaRecorder stopFails = new MediaRecorder() {
            @Override
            public void stop() {
                throw new IllegalStateException("stop failed");
            }
        };
        setRecorderInUse(stopFails);
        recorder.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(stopFails).getState());
    }

    /**
     * The recorder is a static field, hence set(null, ...) and get(null).
     */
    private static void setRecorderInUse(MediaRecorder device) throws ReflectiveOperationException {
        java.lang.reflect.Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        field.set(null, device);
    }

    /** The device's recorder that AudioRecorder holds. */
    private static MediaRecorder recorderInUse() {
        try {
            java.lang.reflect.Field field = AudioRecorder.class.getDeclaredField("recorder");
            field.setAccessible(true);
            return (MediaRecorder) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Names ending in "/" are directories and get no data; each file holds "内容:" plus its own
     * name, so its content shows which entry it came from.
     */
    private static File zip(File dir, String name, String... entries) throws Exception {
        File file = new File(dir, name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            if (!entry.endsWith("/")) {
                zip.write(("内容:" + entry).getBytes(StandardCharsets.UTF_8));
            }
        }
        zip.close();
        return file;
    }

    @Test
    public void unzipWritesEveryEntryInsideTheFolderAndRefusesOthers() throws Exception {
        File work = activity.getCacheDir();
        // Four entries, one of them a directory, so three files are expected; 目录 checks non-ASCII
        // paths.
        File archive = zip(work, "a.zip", "top.txt", "目录/", "目录/中文.txt", "deep/er/file.txt");
        File dest = new File(work, "out");
        dest.mkdirs();
        assertEquals(3, FileHelper.unzipFile(archive, dest.getPath()));
        assertEquals("内容:top.txt", new String(Files.readAllBytes(new File(dest, "top.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("内容:目录/中文.txt", new String(Files.readAllBytes(new File(dest, "目录/中文.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dest, "deep/er/file.txt").isFile());

        // An entry reaching outside dest through ../ must throw ZipException before anything is
        // written beside dest.
        File evil = zip(work, "b.zip", "../evil.txt");
        try {
            FileHelper.unzipFile(evil, dest.getPath());
            fail("an entry outside the folder is refused");
        } catch (ZipException expected) {
            assertFalse(new File(work, "evil.txt").exists());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filesAreCopiedDurationsWrittenSpaceCheckedAndNotesToasted() throws Exception {
        File source = new File(activity.getCacheDir(), "src.txt");
        Files.write(source.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        File copy = new File(activity.getCacheDir(), "copy.txt");
        assertTrue(FileHelper.copyFile(source.getPath(), copy.getPath()));
        assertEquals("abc", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertFalse(FileHelper.copyFile(new File(activity.getCacheDir(), "none").getPath(), copy.getPath()));
        File picture = new File(activity.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 by 20 picture comes back sampled to 10 by 5, a quarter of each side.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Bitmap sampled = FileHelper.decodeSampledBitmap(picture.getPath());
        assertEquals(10, sampled.getWidth());
        assertEquals(5, sampled.getHeight());

        // 125 seconds is 2 minutes 5 seconds; under a minute only seconds appear.
        assertEquals("2分5秒", FileHelper.formatDuration(125));
        assertEquals("45秒", FileHelper.formatDuration(45));
        // A device with 4000 free blocks of 4 KiB, about 15 MB, on its storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8000, 4000, 4000);
        // Sizes are in MB: 4000 × 4096 bytes is 15.625 MB, so 1 fits and 16 does not;
        // Integer.MAX_VALUE must not overflow into a pass.
        assertTrue(FileHelper.hasEnoughSpace(1));
        assertFalse(FileHelper.hasEnoughSpace(16));
        assertFalse(FileHelper.hasEnoughSpace(Integer.MAX_VALUE));
        // Unmounted storage reports no space whatever the size asked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(FileHelper.hasEnoughSpace(1));

        // 400 characters in all, and the toast text must come out at 300.
        StringBuilder longNote = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            longNote.append("0123456789");
        }
        FileHelper.showToast(longNote.toString(), activity);
        assertEquals(300, ShadowToast.getTextOfLatestToast().length());
    }

    @Test
    public void codesTurnIntoTheirLabels() {
        // An unusual YesNo code such as 7 still gives 否 rather than an error.
        assertEquals("是", Labels.getLabelByKind(LabelKind.YesNo, 1));
        assertEquals("否", Labels.getLabelByKind(LabelKind.YesNo, 7));
        assertEquals("已发送", Labels.getLabelByKind(LabelKind.SMSStatus, 2));
        assertEquals(Labels.getCallDirection(1), Labels.getLabelByKind(LabelKind.Call_In_Out, 1));
        assertEquals(Labels.getCustomerStatus(2), Labels.getLabelByKind(LabelKind.CusPurpose, 2));
        assertEquals(ModuleType.MailTemple, ModuleType.fromCode(5));
        assertEquals(ModuleType.SMSTemple_S, ModuleType.fromCode(15));
        assertEquals(ModuleType.WKCalendar, ModuleType.fromCode(99));
        assertEquals(5, ModuleType.MailTemple.getCode());
        assertEquals("成交", Labels.lookupLabel(1201));
        // An unknown code gives "" rather than null.
        assertEquals("", Labels.lookupLabel(-1));
    }
}
