/*
 * UiEvent carrying the format arguments for a toast whose message resource is fixed; equality
 * depends only on the argument list.
 */
package app.dispatch;

import java.util.List;

public final class ShowToast extends UiEvent {
    public final List formatArgs;

    public ShowToast(List formatArgs) {
        this.formatArgs = formatArgs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowToast)) return false;
        ShowToast that = (ShowToast) o;
        that.getClass();
        // formatArgs is dereferenced here and in hashCode, so it must not be null.
        return
        formatArgs.equals(that.formatArgs);
    }

    @Override
    public int hashCode() {
        // 2131886437 是 Toast 文本资源的 ID
        int result = Integer.hashCode(2131886437);
        // Mixes the fixed resource constant with the list hash, so equal argument lists give equal
        // hashes.
        result = 31 * result + formatArgs.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ShowToastRes(messageRes=" + 2131886437 + ", formatArgs=" + formatArgs + ")";
    }
}
