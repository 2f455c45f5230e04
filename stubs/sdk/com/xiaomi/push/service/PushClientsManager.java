// Stand-in for Xiaomi push (MiPush) PushClientsManager: the login info of a client bound to the push service,
// with the listeners of its status (unbind, binding, binded).
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class PushClientsManager {
    public enum ClientStatus {
        unbind, binding, binded
    }

    public static class ClientLoginInfo {
        public interface ClientStatusListener {
            void onChange(ClientStatus oldStatus, ClientStatus newStatus, int reason);
        }

        public String userId;
        public String chid;
        private final List<ClientStatusListener> listeners = new ArrayList<ClientStatusListener>();

        public synchronized void addClientStatusListener(ClientStatusListener listener) {
            listeners.add(listener);
        }

        public synchronized void removeClientStatusListener(ClientStatusListener listener) {
            listeners.remove(listener);
        }
    }
}
