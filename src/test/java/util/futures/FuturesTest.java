/*
 * Checks, under Robolectric, that a SettableFuture completes only once, and how a CompleterFuture
 * ends when it is cancelled or when its CompleterFinalizer is finalized. The pending helper wires
 * a finalizer by hand (a tag, a CompleterFuture built around it, and a fresh SettableFuture), and
 * each test then reads the finalizer's settable to see the side effect.
 */
package util.futures;

import static org.junit.Assert.*;

import errors.FutureError;

import java.util.concurrent.CompletionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    private static CompleterFuture pending(CompleterFinalizer completer) {
        // The tag "job" is what the toString and error-message assertions in the last test look
        // for.
        completer.tag = "job";
        completer.completer = new CompleterFuture(completer);
        completer.settable = new SettableFuture();
        return completer.completer;
    }

    @Test
    public void settableFutureCompletesOnce() throws Exception {
        SettableFuture future = new SettableFuture();
        int[] runs = {0};
        // Runnable::run runs the listener on the thread that completes the future, so the count
        // can be checked right after set.
        future.addListener(() -> runs[0]++, Runnable::run);
        assertTrue(future.set("a"));
        assertFalse(future.set("b"));
        assertEquals(1, runs[0]);
        assertEquals("a", future.get());
        // A null value still counts as completion, so the second set is refused and get returns
        // null.
        SettableFuture empty = new SettableFuture();
        assertTrue(empty.set(null));
        assertFalse(empty.set("b"));
        assertNull(empty.get());
    }

    @Test
    public void cancelCancelsAndSetsTheSettable() {
        CompleterFinalizer completer = new CompleterFinalizer();
        CompleterFuture future = pending(completer);
        int[] runs = {0};
        future.addListener(() -> runs[0]++, Runnable::run);
        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled());
        assertEquals(1, runs[0]);
        assertTrue(completer.settable.isDone());
        assertFalse(future.cancel(false));
    }

    @Test
    public void finalizingAPendingCompleterFailsTheFuture() throws Exception {
        CompleterFinalizer completer = new CompleterFinalizer();
        CompleterFuture future = pending(completer);
        assertTrue(future.toString().contains("tag=[job]"));
        // Finalizing a completer that is still pending fails the future, and get wraps the
        // FutureError that names the tag in a CompletionException.
        completer.finalize();
        assertTrue(future.isDone());
        assertTrue(completer.settable.isDone());
        Throwable cause = assertThrows(CompletionException.class, future::get).getCause();
        assertTrue(cause instanceof FutureError);
        assertTrue(cause.getMessage().contains("job"));
    }
}
