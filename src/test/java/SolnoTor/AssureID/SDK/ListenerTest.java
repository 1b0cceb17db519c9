/*
 * Checks the session's listener registry. Every add and remove method is reached by reflection. A
 * listener added twice is delivered twice, and each registration is removed separately. Delivery
 * happens on the caller's thread or on the AWT event thread depending on the threading model, and
 * dispose drops all listeners. One dynamic proxy that implements every listener interface records
 * the name of each callback in _calls, which each test compares with the names it expects.
 */
package SolnoTor.AssureID.SDK;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import SolnoTor.AssureID.SDK.Events.AssureIDSessionEventType;
import SolnoTor.AssureID.SDK.Events.DocumentNewListener;

/**
 * Adding and removing listeners, the native subscription, delivery by threading model and dispose.
 */
class ListenerTest extends SessionFixture
{
    private final List<String> _calls = new ArrayList<>();

    /** The 20 public add (or remove) listener methods of the session. */
    private static List<Method> listenerMethods(String prefix)
    {
        List<Method> methods = new ArrayList<>();
        for (Method method : AssureIDSession.class.getMethods())
        {
            // Picks the public methods named prefix...Listener; the count of 20 makes a listener
            // method that appears or disappears fail here.
            if (method.getName().startsWith(prefix) && method.getName().endsWith("Listener"))
            {
                methods.add(method);
            }
        }
        assertEquals(20, methods.size());
        return methods;
    }

    /** Records the name of each listener method called on a listener that implements all 20 types. */
    private Object recordCall(Object proxy, Method method, Object[] args)
    {
        // The Object methods are answered by identity, so the proxy behaves like an ordinary
        // listener object instead of logging them as calls. Every other method is an event
        // callback and returns null.
        switch (method.getName())
        {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "recorder";
            default:
                _calls.add(method.getName());
                return null;
        }
    }

    /** Runs the platform and a duplex document through every event that the stand-in fires. */
    private void fireEveryEvent(File front, File back) throws Exception
    {
        // The duplex trigger and continue raise the flip and both sides, the three bytes are no
        // image and raise DocumentError, the reset raises a key request, and triggering after
        // stopService raises a platform error.
        System.setProperty(SCAN, front.getPath() + File.pathSeparator + back.getPath());
        _session.open();
        _session.setDuplexMode(DuplexModeType.Duplex);
        _session.triggerNewDocument();
        _session.continueDocument();
        sample(new byte[] { 1, 2, 3 });
        _session.resetDevice(READER);
        _session.stopService();
        _session.triggerNewDocument();
        _session.close();
    }

    @Test
    void addAndRemoveForAllTypes() throws Exception
    {
        File front = file(png(20, 10, "Front", "F"));
        File back = file(png(20, 10, "Back", "B"));
        List<Method> adds = listenerMethods("add");
        // The proxy implements every interface taken by an add method, so the one object can be
        // passed to all of them.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            adds.stream().map(m -> m.getParameterTypes()[0]).toArray(Class<?>[]::new), this::recordCall);
        for (Method add : adds)
        {
            add.invoke(_session, listener);
        }
        fireEveryEvent(front, back);
        Set<String> expected = new TreeSet<>();
        for (AssureIDSessionEventType type : AssureIDSessionEventType.values())
        {
            String name = type.name();
            // Callback names are derived from the event type names, e.g. DocumentFlip gives
            // documentFlip.
            expected.add(Character.toLowerCase(name.charAt(0)) + name.substring(1));
        }
        // the stand-in raises no alerts
        expected.remove("documentAlertAdded");
        // The comparison uses sets, so order and repeated calls are ignored.
        assertEquals(expected, new TreeSet<>(_calls));

        for (Method remove : listenerMethods("remove"))
        {
            remove.invoke(_session, listener);
        }
        _calls.clear();
        fireEveryEvent(front, back);
        // After every remove method has been called, a second identical run must record nothing.
        assertEquals(List.of(), _calls);
    }

    @Test
    void nativeSubscriptionFollowsTheFirstAddAndTheLastRemove() throws Exception
    {
        byte[] picture = png(8, 8);
        DocumentNewListener a = e -> _calls.add("a");
        DocumentNewListener b = e -> _calls.add("b");
        _session.open();
        _session.addDocumentNewListener(a);
        _session.addDocumentNewListener(b);
        // Each registration is delivered in add order, so a, added twice, is called twice.
        _session.addDocumentNewListener(a);
        sample(picture);
        assertEquals(List.of("a", "b", "a"), _calls);

        _session.removeDocumentNewListener(a);
        // Two removes for two adds leave only b.
        _session.removeDocumentNewListener(a);
        _calls.clear();
        sample(picture);
        assertEquals(List.of("b"), _calls);

        _session.removeDocumentNewListener(b);
        // Adding after the last listener was removed must still deliver.
        _session.addDocumentNewListener(a);
        _calls.clear();
        sample(picture);
        assertEquals(List.of("a"), _calls);
    }

    @Test
    void deliveryFollowsTheThreadingModel() throws Exception
    {
        byte[] picture = png(8, 8);
        Thread caller = Thread.currentThread();
        // A listener that throws comes first: the next listener must still receive the event, and
        // the exception must not reach the caller of sample.
        _session.addDocumentNewListener(e ->
        {
            throw new IllegalStateException("a failing listener");
        });
        _session.addDocumentNewListener(e -> _calls.add(Thread.currentThread() == caller ? "caller"
            : EventQueue.isDispatchThread() ? "event thread" : "other"));
        // The model is set while closed. MultiThreaded delivers on the calling thread and
        // SingleThreaded on the AWT event dispatch thread, which gives the expected order.
        for (ThreadModel model : new ThreadModel[] { ThreadModel.MultiThreaded, ThreadModel.SingleThreaded })
        {
            _session.setThreadingModel(model);
            _session.open();
            sample(picture);
            _session.close();
        }
        assertEquals(List.of("caller", "event thread"), _calls);
    }

    @Test
    void disposeDropsAllListeners() throws Exception
    {
        _session.addDocumentFlipListener(e -> _calls.add("flip"));
        _session.dispose();
        // A second dispose must be tolerated.
        _session.dispose();
        // an event that the native side delivers late, after the session's listeners are gone
        _session.dispatchEvent(AssureIDSessionEventType.DocumentFlip, new EventObject(_session));
        assertTrue(_calls.isEmpty());
    }
}
