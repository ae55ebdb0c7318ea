/*
 * Tests the ad helpers under Robolectric, so the Android binder classes work: every dispatcher
 * event reaches every listener in call order, asInterface returns a local stub itself or wraps a
 * foreign binder in a proxy, the provider adapter passes through what its lambda makes, and the
 * completion observer rejects events of the wrong type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import com.google.android.gms.internal.ads.l5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdSdkPiecesTest {

    /** Records each call it gets, with its value. */
    static class Recorder implements AdEventListener {
        /**
         * One string per callback, in arrival order; value-carrying calls append the value's
         * string form.
         */
        final List<String> calls = new ArrayList<>();

        public void dispatchAdLoaded(l5 value) { calls.add("loaded " + value); }
        public void dispatchAdFailed(l5 value) { calls.add("failed " + value); }
        public void dispatchAdOpened() { calls.add("opened"); }
        public void dispatchVisibility(boolean visible) { calls.add("visible " + visible); }
        public void dispatchAdClicked(l5 value) { calls.add("clicked " + value); }
        public void dispatchMute(boolean muted) { calls.add("muted " + muted); }
    }

    @Test
    public void dispatcherDeliversEachEventToEveryListener() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Two listeners show the dispatcher reaches each one, not just the first.
        Set<Recorder> listeners = new LinkedHashSet<>(List.of(first, second));
        AdEventDispatcher dispatcher = new AdEventDispatcher(listeners);
        // The expected strings embed this same object's string form, so they match whatever it
        // prints.
        l5 ad = new l5();
        dispatcher.dispatchAdLoaded(ad);
        dispatcher.dispatchAdFailed(ad);
        dispatcher.dispatchAdOpened();
        dispatcher.dispatchVisibility(true);
        dispatcher.dispatchAdClicked(ad);
        dispatcher.dispatchMute(false);
        // Same order as the six calls above, so each event reached each listener once, in the
        // order dispatched.
        List<String> expected = List.of("loaded " + ad, "failed " + ad, "opened", "visible true", "clicked " + ad, "muted false");
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);
    }

    @Test
    public void asInterfaceGivesLocalObjectOrProxy() {
        // A null binder gives null, not a proxy.
        assertNull(AdOverlayCreatorStub.asInterface(null));
        // Constructed as a local binder, so asInterface must return it as is.
        AdOverlayCreatorStub local = new AdOverlayCreatorStub() {
        };
        assertSame(local, AdOverlayCreatorStub.asInterface(local));
        // A plain Binder has no interface attached, so asInterface has to wrap it; the proxy must
        // hand back that same binder.
        Binder remote = new Binder();
        AdOverlayCreator proxy = AdOverlayCreatorStub.asInterface(remote);
        assertTrue(proxy instanceof AdOverlayCreatorProxy);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void providerAdapterGivesWhatItsSourceProduces() {
        Object ad = new Object();
        // The lambda returns a fixed object, so get must return that exact instance.
        assertSame(ad, new ProviderAdapter(() -> ad).get());
    }

    @Test(expected = ClassCastException.class)
    public void completionObserverTakesOnlyCompletionEvents() {
        CompletionObserver observer = new CompletionObserver(null, 0, 0L, 0L);
        // A CompletionEvent is accepted without throwing.
        observer.onEvent(new CompletionEvent() {
        });
        // A plain string is not a CompletionEvent; the expected ClassCastException comes from this
        // call.
        observer.onEvent("done");
    }
}
