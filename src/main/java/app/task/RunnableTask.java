/*
 * Runs one of many unrelated deferred jobs chosen by kind on the object in target, whose type must
 * suit that kind or the cast fails. Jobs include recreating an activity (with a reflective
 * relaunch on older API levels), releasing a video surface, loading emoji font metadata for a
 * callback, dispatching delayed process pause and stop events, settling a side sheet, releasing
 * controllers, service bindings and release requests, and counting down a task. The default kind
 * completes WebBridge's controller connection: it stores the controller, attaches the listener,
 * runs queued callbacks and broadcasts state.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;

import androidx.emoji2.text.MetadataListReader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.session.MediaController;
import androidx.media3.ui.PlayerView;

import app.activity.ComponentHost;
import app.activity.DrawnReporter;
import app.analytics.EventAction;
import app.analytics.EventCollector;
import app.callbacks.LoadCallback;
import app.checks.NullChecks;
import app.collections.Lists;
import app.concurrent.IndexedRunnable;
import app.deferred.UsageCounter;
import app.drag.DragHelper;
import app.drm.ReleaseListener;
import app.drm.ReleaseRequest;
import app.drm.SessionHandle;
import app.emoji.FontMetadataLoader;
import app.emojidata.EmojiMetadata;
import app.endicon.ClearIconDelegate;
import app.endicon.DropdownDelegate;
import app.exo.EnginePlayer;
import app.exo.PlaybackMonitor;
import app.files.FileMapper;
import app.fonts.FontInfo;
import app.fragment.HostedFragment;
import app.fragment.PendingOperations;
import app.fragment.SpecialEffects;
import app.functions.Callback;
import app.playback.WebBridge;
import app.player.SurfaceListener;
import app.session.BinderConnection;
import app.session.PendingTask;
import app.session.ServiceBinder;
import app.shared.CommonUtils;
import app.sheet.SettleRunnable;
import app.sync.CountDownTask;
import app.typeface.TypefaceHolder;
import app.ui.ControlLayout;
import app.ui.ControlOverlay;
import app.video.SurfaceHolderView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;

import eu.belvelia.app.player.MusicService;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * With an empty body, this only waits until any thread holding the service's lock has released
     * it.
     */
    private final void checkMusicLock() {
        synchronized (((MusicService) this.target).lock) {
        }
    }

    /**
     * Decrements remaining under the task's lock unless the task is cancelled. At exactly zero the
     * task finishes, and below zero an IllegalStateException is stored as its failure. From
     * remaining 1, one call finishes the task; a further call takes it to -1 and records the
     * failure. The inner synchronized on the same lock re-enters, since Java monitors are
     * reentrant.
     */
    private final void countDown() {
        CountDownTask task = (CountDownTask) this.target;
        synchronized (task.lock) {
            if (!task.cancelled) {
                long remaining = task.remaining - 1;
                task.remaining = remaining;
                if (remaining <= 0) {
                    if (remaining < 0) {
                        IllegalStateException illegalStateException = new IllegalStateException();
                        synchronized (task.lock) {
                            task.failure = illegalStateException;
                        }
                    } else {
                        task.finish();
                    }
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean notOreo = true;
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    // From API 28, recreate() is called directly. Older levels first try a
                    // reflective path through ActivityRecreator.
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Reading the field initialises the recreator's reflection lookups
                        Class<?> threadClass = ActivityRecreator.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class<?> threadClass = ActivityRecreator.activityThreadClass;
                        int i = Build.VERSION.SDK_INT;
                        // notOreo is false only on API 26 and 27, which then also need
                        // relaunchMethod. Every older level needs one of the performStop methods,
                        // or else a plain recreate() runs.
                        if (i == 26 || i == 27) {
                            notOreo = false;
                        }
                        Method relaunchMethod = ActivityRecreator.relaunchMethod;
                        if (notOreo || relaunchMethod != null) {
                            if (ActivityRecreator.performStopLegacyMethod != null || ActivityRecreator.performStopMethod != null) {
                                try {
                                    // The activity's token and main-thread object are read
                                    // reflectively. If either is null, or any step throws, control
                                    // falls through to a plain recreate().
                                    Object token = ActivityRecreator.tokenField.get(activity);
                                    if (token != null) {
                                        Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                        if (activityThread != null) {
                                            Application application = activity.getApplication();
                                            RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                                            // The lifecycle callbacks are registered, and a
                                            // runnable carrying the token is posted to the main
                                            // handler before the relaunch. The second runnable,
                                            // built with the application and the callbacks, is
                                            // posted in finally so it is queued even when the
                                            // relaunch throws.
                                            application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                            Handler mainHandler = ActivityRecreator.mainHandler;
                                            mainHandler.post(new IndexedRunnable(recreateCallbacks, 1, token));
                                            try {
                                                // API 26/27 relaunch the activity through the activity thread
                                                if (!notOreo) {
                                                    relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                mainHandler.post(new IndexedRunnable(application, 2, recreateCallbacks));
                                            }
                                            // Reached only when the relaunch returned normally, so
                                            // the plain recreate() below is skipped and the
                                            // activity is recreated once.
                                            return;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        activity.recreate();
                    }
                }
                break;
            case 1:
                ((UsageCounter) this.target).count--;
                break;
            case 2:
                SurfaceHolderView surfaceView = (SurfaceHolderView) this.target;
                Surface surface = surfaceView.surface;
                // Each listener's player drops the video surface before the surface is released,
                // so no player keeps drawing into a released surface.
                if (surface != null) {
                    Iterator it = surfaceView.listeners.iterator();
                    while (it.hasNext()) {
                        ((SurfaceListener) it.next()).player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields means a second run releases nothing.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                break;
            case 3:
                ((CarouselLayoutManager) this.target).o0();
                break;
            case 4:
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                synchronized (loader.lock) {
                    // Without a callback there is nobody to notify, so no font is fetched.
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Only result code 0 builds the metadata. Any other code throws and is
                    // reported through onFailed.
                    if (resultCode == 0) {
                        EmojiMetadata metadata;
                        try {
                            // The trace sections are ended in finally blocks, so they stay
                            // balanced when creating the typeface or reading the metadata fails.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FontInfo[] fonts = {fontInfo};
                            CommonUtils.beginTrace("TypefaceCompat.createFromFontInfo");
                            Typeface typeface;
                            try {
                                typeface = TypefaceHolder.impl.createTypeface(loader.context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = FileMapper.mapFile(loader.context, fontInfo.uri);
                            // A missing buffer or typeface is turned into an exception, so it
                            // takes the same failure path as a bad result code.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadata = new EmojiMetadata(typeface, MetadataListReader.read(buffer));
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }
                        synchronized (loader.lock) {
                            // The callback is read again under the lock and may be null by then,
                            // in which case the metadata is dropped.
                            LoadCallback loadedCallback = loader.callback;
                            if (loadedCallback != null) {
                                loadedCallback.onLoaded(metadata);
                            }
                        }
                        loader.cleanUp();
                        // break leaves after cleanUp and skips the failure report below. cleanUp
                        // runs on both the success and failure paths.
                        break;
                    }
                    throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                } catch (Throwable th) {
                    failure = th;
                }
                synchronized (loader.lock) {
                    LoadCallback failedCallback = loader.callback;
                    if (failedCallback != null) {
                        failedCallback.onFailed(failure);
                    }
                }
                loader.cleanUp();
                break;
            case 5:
                HostedFragment fragment = (HostedFragment) this.target;
                // Saved state is restored into the child manager and then cleared, so a later run
                // has nothing to apply.
                fragment.childManager.stateRestorer.restore(fragment.savedState);
                fragment.savedState = null;
                break;
            case 6:
                Iterator it2 = ((PendingOperations) this.target).operations.iterator();
                if (it2.hasNext()) {
                    it2.next().getClass();
                    throw new ClassCastException();
                }
                break;
            case 7:
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) this.target;
                NullChecks.requireParam(processOwner, "this$0");
                // Pause is dispatched only when no activity is resumed. Stop is dispatched only
                // when none is started and pause was already sent, so this runnable never sends
                // ON_STOP before ON_PAUSE.
                if (processOwner.mResumedCounter == 0) {
                    processOwner.mPauseSent = true;
                    processOwner.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.mStartedCounter == 0 && processOwner.mPauseSent) {
                    processOwner.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.mStopSent = true;
                }
                break;
            case 8:
                DrawnReporter reporter = (DrawnReporter) this.target;
                NullChecks.requireParam(reporter, "this$0");
                Runnable runnable = reporter.pendingTask;
                // The pending task runs once and is cleared after it returns.
                if (runnable != null) {
                    runnable.run();
                    reporter.pendingTask = null;
                }
                break;
            case 9:
                ComponentHost.refreshMenu((ComponentHost) this.target);
                break;
            case 10:
                ((com.google.android.material.timepicker.e_2) this.target).f();
                break;
            case 11:
                SettleRunnable settleRunnable = (SettleRunnable) this.target;
                // posted is reset first, so the runnable counts as no longer queued. While the
                // drag helper is still settling, settling continues toward targetState. Once it
                // stops, a state of 2 is set to targetState.
                settleRunnable.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
                DragHelper dragHelper = sideSheetBehavior.viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleRunnable.settleTo(settleRunnable.targetState);
                    break;
                } else if (sideSheetBehavior.state == 2) {
                    sideSheetBehavior.setStateInternal(settleRunnable.targetState);
                    break;
                }
                break;
            case 12:
                ((ClearIconDelegate) this.target).animateIcon(true);
                break;
            case 13:
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                // The delegate's state is taken from whether the popup is actually showing when
                // this runs.
                dropdownDelegate.setPopupState(popupShowing);
                dropdownDelegate.popupShowing = popupShowing;
                break;
            case 14:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                break;
            case 15:
                EventCollector collector = (EventCollector) this.target;
                // The event is sent before the listener set is released, so the listeners still
                // receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, new EventAction(8));
                collector.listeners.release();
                break;
            case 16:
                ((MediaController) this.target).release();
                break;
            case 17:
                ServiceBinder binder = (ServiceBinder) this.target;
                BinderConnection connection = binder.connection;
                // The service is unbound only when a connection exists, and the connection is
                // cleared afterwards, so a second run does not call unbindService again (which
                // throws for a connection that is not bound). The registry is cleared either way.
                if (connection != null) {
                    binder.context.unbindService(connection);
                    binder.connection = null;
                }
                binder.registry.entries.clear();
                break;
            case 18:
                checkMusicLock();
                break;
            case 19:
                ((PendingTask) this.target).execute();
                break;
            case 20:
                PlaybackMonitor monitor = (PlaybackMonitor) this.target;
                // After 300,000 ms (5 minutes) of elapsed time, the engine player is flagged for
                // recovery and the counter restarts at 0.
                if (monitor.elapsedMs >= 300000L) {
                    ((EnginePlayer) monitor.handle.player).needsRecovery = true;
                    monitor.elapsedMs = 0L;
                }
                break;
            case 21:
                ReleaseRequest releaseRequest = (ReleaseRequest) this.target;
                // done makes the release happen once: the listener receives the key, the request
                // leaves its owner's list and is marked done.
                if (!releaseRequest.done) {
                    ReleaseListener releaseListener = releaseRequest.listener;
                    if (releaseListener != null) {
                        releaseListener.onRelease(releaseRequest.key);
                    }
                    releaseRequest.owner.requests.remove(releaseRequest);
                    releaseRequest.done = true;
                }
                break;
            case 22:
                ((SessionHandle) this.target).complete(null);
                break;
            case 23:
                ((ControlOverlay) this.target).setVisible(false);
                break;
            case 24:
                ((ControlLayout) this.target).relayout();
                break;
            case 25:
                ((PlayerView) this.target).invalidate();
                break;
            case 26:
                ((SpecialEffects) this.target).executePending();
                break;
            case 27:
                countDown();
                break;
            default:
                // future.get() blocks until the controller future completes. Any exception leaves
                // controller null.
                ListenableFuture<MediaController> future = (ListenableFuture<MediaController>) this.target;
                MediaController controller = null;
                try {
                    controller = future.get();
                } catch (Exception ignored) {
                }
                ArrayList pendingCallbacks = WebBridge.pendingCallbacks;
                // On failure, the stored future is cleared and the queued callbacks are dropped
                // without being called.
                if (controller == null) {
                    WebBridge.controllerFuture = null;
                    pendingCallbacks.clear();
                } else {
                    WebBridge.player = controller;
                    controller.addListener(WebBridge.listener);
                    // The callbacks are copied before the list is cleared and run from the copy.
                    // Any callback queued while they run stays in the list instead of joining this
                    // loop. State is broadcast after all have run.
                    Iterable pending = Lists.copyOf(pendingCallbacks);
                    pendingCallbacks.clear();
                    for (Callback callback : (Iterable<Callback>) pending) {
                        callback.invoke(controller);
                    }
                    WebBridge.broadcastState();
                }
                break;
        }
    }
}
