/*
 * Holds the value-change callbacks for the OTP cells and the country picker. In variant 0,
 * firstState holds the cell string and secondState the cursor index. Each new field value is
 * reduced to digits and compared with the digits already in the cells; added digits fill free
 * cells, a removed digit clears one filled cell, and a same-length change rebuilds the cells. Each
 * of these paths writes the cells, then the cursor, then sends the compact digits to the view
 * model.
 */
package app.account.otp;

import androidx.compose.runtime.MutableState;

import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;

import kotlin.Unit;
import country.CountryCode;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;

import java.util.Iterator;

public final class OtpInputLambda implements Function1 {
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;
    public final LoginViewModel viewModel;

    /**
     * This constructor always builds variant 0, so the states must hold a cell String and an
     * Integer cursor.
     */
    public OtpInputLambda(MutableState firstState, MutableState secondState, LoginViewModel viewModel) {
        this.variant = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                {
                    // Compare the digits of the new input with the digits in the cells
                    String newDigits = com.facebook.imageutils.c_2.otpDigits((String) value);
                    MutableState textState = this.firstState;
                    String oldDigits = com.facebook.imageutils.c_2.otpDigits((String) textState.getValue());
                    int newLength = newDigits.length();
                    // Only the digit counts choose the branch: more digits means insertion and
                    // fewer means deletion. Equal counts with different digits rebuild the cells,
                    // and identical digits change nothing and skip the view model.
                    int oldLength = oldDigits.length();
                    MutableState cursorState = this.secondState;
                    LoginViewModel model = viewModel;
                    Object found = null;
                    if (newLength > oldLength) {
                        // Digits were added: write them into free cells starting at the cursor
                        String current = (String) textState.getValue();
                        int cursor = ((Number) cursorState.getValue()).intValue();
                        // The new digits past the old count count as added, whatever position they
                        // were typed at. For example, old "12" and new "1245" give "45".
                        String added = kotlin.text.StringsKt.drop(newDigits, oldDigits.length());
                        char[] chars = com.facebook.imageutils.c_2.otpCells(current).toCharArray();
                        // The cursor is clamped to 0..5 because the code below indexes the cells
                        // as six positions.
                        int index = kotlin.ranges.RangesKt.coerceIn(cursor, 0, 5);
                        StringBuilder builder = new StringBuilder();
                        int addedLength = added.length();
                        for (int i = 0; i < addedLength; i++) {
                            char charAt = added.charAt(i);
                            if (Character.isDigit(charAt)) {
                                builder.append(charAt);
                            }
                        }
                        String addedDigits = builder.toString();
                        for (int i = 0; i < addedDigits.length(); i++) {
                            char charAt = addedDigits.charAt(i);
                            if (Character.isDigit(chars[index])) {
                                // Cell taken: look for a free cell after it, then before it
                                Iterator iterator = kotlin.ranges.RangesKt.until(index, 6).iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (Character.isDigit(chars[((Number) candidate).intValue()]));
                                Integer slot = (Integer) candidate;
                                if (slot == null) {
                                    Iterator fallback = kotlin.ranges.RangesKt.until(0, index).iterator();
                                    Object fallbackCandidate;
                                    do {
                                        if (!fallback.hasNext()) {
                                            fallbackCandidate = null;
                                            break;
                                        }
                                        fallbackCandidate = fallback.next();
                                    } while (Character.isDigit(chars[((Number) fallbackCandidate).intValue()]));
                                    slot = (Integer) fallbackCandidate;
                                    if (slot == null) {
                                        // When every cell already holds a digit, this digit is
                                        // dropped and index stays unchanged.
                                        continue;
                                    }
                                }
                                index = slot;
                            }
                            chars[index] = charAt;
                            // index is capped at 5 so it never passes the last cell. For example,
                            // cells "1 3   " with cursor 1 and added "79": 7 fills cell 1, cell 2
                            // is taken so 9 goes to cell 3, which gives "1739  " and index 4.
                            if (++index > 5) {
                                index = 5;
                            }
                        }
                        String updated = new String(chars);
                        // The cursor comes from firstBlankCell, given the end index and the
                        // updated cells. The view model gets only the digits, not the padded
                        // cells.
                        int newCursor = com.facebook.imageutils.c_2.firstBlankCell(index, updated);
                        textState.setValue(updated);
                        cursorState.setValue(newCursor);
                        model.onOtpChange(com.facebook.imageutils.c_2.otpDigits(updated));
                    } else if (newDigits.length() < oldDigits.length()) {
                        // A digit was removed: clear the nearest filled cell at or before the cursor
                        String current = (String) textState.getValue();
                        int cursor = ((Number) cursorState.getValue()).intValue();
                        String cells = com.facebook.imageutils.c_2.otpCells(current);
                        int index = kotlin.ranges.RangesKt.coerceIn(cursor, 0, 5);
                        // If the cursor's cell is blank, the code scans back from index-1 to 0 for
                        // the nearest digit. Only if none is found does it take the highest filled
                        // cell after the cursor, scanning from 5 down to index+1.
                        if (!Character.isDigit(cells.charAt(index))) {
                            Iterator iterator = IntProgression.Companion.fromClosedRange(index - 1, 0, -1).iterator();
                            Object candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                            } while (!Character.isDigit(cells.charAt(((Number) candidate).intValue())));
                            Integer slot = (Integer) candidate;
                            if (slot != null) {
                                index = slot;
                            } else {
                                Iterator fallback = IntProgression.Companion.fromClosedRange(5, index + 1, -1).iterator();
                                while (fallback.hasNext()) {
                                    Object fallbackCandidate = fallback.next();
                                    if (Character.isDigit(cells.charAt(((Number) fallbackCandidate).intValue()))) {
                                        found = fallbackCandidate;
                                        break;
                                    }
                                }
                                Integer fallbackSlot = (Integer) found;
                                if (fallbackSlot != null) {
                                    index = fallbackSlot;
                                }
                            }
                        }
                        // For example, cells "12    " with cursor 2: cell 2 is blank and the
                        // backward scan finds cell 1, so the result is "1     " with cursor 1. If
                        // no cell holds a digit, the blank cursor cell is cleared and nothing
                        // changes.
                        String updated;
                        if (index >= 0 && index < 6) {
                            char[] chars = com.facebook.imageutils.c_2.otpCells(cells).toCharArray();
                            chars[index] = ' ';
                            updated = new String(chars);
                        } else {
                            updated = com.facebook.imageutils.c_2.otpCells(cells);
                        }
                        textState.setValue(updated);
                        // The cursor moves to the cleared cell so the next digit typed refills it.
                        cursorState.setValue(index);
                        model.onOtpChange(com.facebook.imageutils.c_2.otpDigits(updated));
                    } else if (!newDigits.equals(oldDigits)) {
                        String updated = com.facebook.imageutils.c_2.otpCellsFromDigits(newDigits);
                        int newCursor = com.facebook.imageutils.c_2.firstBlankCell(0, updated);
                        textState.setValue(updated);
                        cursorState.setValue(newCursor);
                        model.onOtpChange(com.facebook.imageutils.c_2.otpDigits(updated));
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Variant 1 and the default are identical. The selected country's phone code
                    // goes to the view model and both states are set to false, so in these
                    // variants the states hold Booleans.
                    String phoneCode = ((CountryCode) value).getPhoneCode();
                    viewModel.onCountryCodeChange(phoneCode);
                    this.firstState.setValue(false);
                    this.secondState.setValue(false);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String phoneCode = ((CountryCode) value).getPhoneCode();
                    viewModel.onCountryCodeChange(phoneCode);
                    this.firstState.setValue(false);
                    this.secondState.setValue(false);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * With variant 0 this builds the same OTP handler as the first constructor; any other value
     * builds the country selection handler.
     */
    public OtpInputLambda(LoginViewModel viewModel, MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.secondState = secondState;
    }
}
