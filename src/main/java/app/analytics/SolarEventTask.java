/*
 * Wraps one attribution SDK call as a Function0, so SolarAttributionTracker.trackEvent can run it
 * behind its checks and error handling. Type 0 reports a registration and any other type reports a
 * login. Each report uses the stored account ID, the status "success" and an empty JSON object.
 */
package app.analytics;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SolarEventTask implements Function0 {
    public final int type;
    public final String accountId;

    public SolarEventTask(String accountId, int type) {
        this.type = type;
        this.accountId = accountId;
    }

    @Override
    public final Object invoke() {
        // trackRegister passes 0 and trackLogin passes 1. Any non-zero value takes the login
        // branch.
        switch (this.type) {
            case 0: {
                SolarEngineManager instance = SolarEngineManager.getInstance();
                JSONObject object = new JSONObject();
                String accountId = this.accountId;
                instance.trackAppRegister(new SERegisterEventModel(accountId, "success", object));
                // Returns Unit so the caller's outcome check treats the call as completed.
                return Unit.INSTANCE;
            }
            default: {
                SolarEngineManager instance = SolarEngineManager.getInstance();
                JSONObject object = new JSONObject();
                String accountId = this.accountId;
                instance.trackAppLogin(new SELoginEventModel(accountId, "success", object));
                return Unit.INSTANCE;
            }
        }
    }
}
