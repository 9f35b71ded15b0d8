package com.lorvodex.tiny.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class TrackedServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceConnectionTimes self = (ServiceConnectionTimes) this;
        if (self.connectTime == 0L) {
            return;
        }
        NativeCall.dispatch(
                1886616255, new Object[]{LongBox.of(self.connectTime), self, name, service, LongBox.of(self.startTime)});
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceConnectionTimes self = (ServiceConnectionTimes) this;
        if (self.disconnectTime == 0L) {
            return;
        }
        NativeCall.dispatch(
                1886616255, new Object[]{LongBox.of(self.disconnectTime), self, name, LongBox.of(self.startTime)});
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        ServiceConnectionTimes self = (ServiceConnectionTimes) this;
        if (self.bindingDiedTime == 0L) {
            return;
        }
        NativeCall.dispatch(
                1886616255, new Object[]{LongBox.of(self.bindingDiedTime), self, name, LongBox.of(self.startTime)});
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        ServiceConnectionTimes self = (ServiceConnectionTimes) this;
        if (self.nullBindingTime == 0L) {
            return;
        }
        NativeCall.dispatch(
                1886616255, new Object[]{LongBox.of(self.nullBindingTime), self, name, LongBox.of(self.startTime)});
    }

    public static class ServiceConnectionTimes extends TrackedServiceConnection {
        public long connectTime;
        public long disconnectTime;
        public long bindingDiedTime;
        public long nullBindingTime;
        public long startTime;

        public ServiceConnectionTimes(
                long connectTime,
                long disconnectTime,
                long bindingDiedTime,
                long nullBindingTime,
                long startTime) {
            this.connectTime = connectTime;
            this.disconnectTime = disconnectTime;
            this.bindingDiedTime = bindingDiedTime;
            this.nullBindingTime = nullBindingTime;
            this.startTime = startTime;
        }
    }
}
