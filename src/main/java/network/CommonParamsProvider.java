/*
 * ApiCommonParametersProvider that keeps the interface's default behaviour by passing whiteList
 * and addToQueryOrBody straight to its DefaultImpls helpers.
 */
package network;

import com.lorvodex.skynet.args.ApiCommonParametersProvider;

import java.util.HashSet;

public final class CommonParamsProvider implements ApiCommonParametersProvider {
    public HashSet<String> whiteList() {
        return ApiCommonParametersProvider.DefaultImpls.whiteList(this);
    }

    public boolean addToQueryOrBody() {
        return ApiCommonParametersProvider.DefaultImpls.addToQueryOrBody(this);
    }
}
