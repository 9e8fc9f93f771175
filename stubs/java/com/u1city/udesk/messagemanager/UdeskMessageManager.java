// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.messagemanager.UdeskMessageManager): the
// message events. A listener binds an object's public method by name; invoke calls that method on
// every bound object with the given arguments.
package com.u1city.udesk.messagemanager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UdeskMessageManager {
    private static final UdeskMessageManager INSTANCE = new UdeskMessageManager();

    /** A new message arrived: invoked with a MsgNotice. */
    public final Event event_OnNewMsgNotice = new Event();
    /** Goods were chosen for the chat: invoked with an ArrayList of Product. */
    public final Event event_OnProductSelectMsg = new Event();

    public static UdeskMessageManager getInstance() {
        return INSTANCE;
    }

    public static class Event {
        private final List<Object> targets = new ArrayList<>();
        private final List<String> methodNames = new ArrayList<>();

        public void bind(Object target, String methodName) {
            targets.add(target);
            methodNames.add(methodName);
        }

        public void unBind(Object target) {
            int index = targets.indexOf(target);
            while (index >= 0) {
                targets.remove(index);
                methodNames.remove(index);
                index = targets.indexOf(target);
            }
        }

        public void invoke(Object... args) {
            for (int i = 0; i < targets.size(); i++) {
                for (Method method : targets.get(i).getClass().getMethods()) {
                    if (method.getName().equals(methodNames.get(i)) && method.getParameterTypes().length == args.length) {
                        try {
                            method.invoke(targets.get(i), args);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
