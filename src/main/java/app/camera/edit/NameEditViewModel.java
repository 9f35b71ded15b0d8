/*
 * View model for renaming the current food. submit validates the new name, updates the shared food
 * state in ImageCaches at once, then launches the background rename. A completion handler reports
 * errors only for the same image. The sending flag blocks overlapping submissions, and loading
 * exposes loadingState read-only.
 */
package app.camera.edit;

import android.content.Context;

import app.camera.food.ExifDates;
import app.camera.food.FoodRepository;
import app.camera.food.IdleImageState;
import app.camera.food.ImageCaches;
import app.diet2.Food;
import app.diet2.MultiLanguage;
import app.dispatch.BaseViewModel;
import app.dispatch.EmptyResult;
import app.dispatch.ShowToastEvent;

import com.facebook.imageutils.c_2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.text.StringsKt;

public final class NameEditViewModel extends BaseViewModel {
    public final MutableStateFlow<Boolean> loadingState;
    public final FoodRepository repository;
    /**
     * Set to true just before a rename is launched; while it is true, submit returns at once.
     */
    public boolean sending;
    public final StateFlow<Boolean> loading;

    public NameEditViewModel(final FoodRepository repository) {
        this.repository = repository;
        this.loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loading = FlowKt.asStateFlow(this.loadingState);
    }

    // Renames the current food; ignored for blank names or while a submission is pending.
    public final void submit(final String s) {
        if (StringsKt.isBlank(s)) {
            return;
        }
        if (this.sending) {
            return;
        }
        final MutableStateFlow<Food> bitmapFlow = ImageCaches.bitmapFlow;
        final Food food = bitmapFlow.getValue();
        final String currentUri = ImageCaches.currentUri;
        // With no current image URI there is nothing to rename, so a toast built from a string
        // resource is sent. This needs the application context and throws if it is unset.
        if (currentUri.length() == 0) {
            final Context appContext = c_2.appContext;
            if (appContext == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            final String string = appContext.getString(2131886147);
            this.sendEvent(new ShowToastEvent(string));
            return;
        }
        String currentName = null;
        if (food != null && food.getFoodName() != null) {
            currentName = StringsKt.trim((CharSequence) food.getFoodName()).toString();
        }
        // Names are compared after trimming the stored one, and SubmitTextAction trims the input
        // too. Typing '  Rice ' for a food named 'Rice' therefore only sends EmptyResult and
        // changes nothing. A null food gives a null name, which never equals s.
        if (s.equals(currentName)) {
            this.sendEvent(EmptyResult.instance);
            return;
        }
        this.sending = true;
        final String firstValidDate = ExifDates.firstValidDate(ImageCaches.currentKey, (food != null) ? food.getRecordTime() : null);
        Food loadingInstance;
        // Without a current food, a blank Food is created so the copy below still works.
        if ((loadingInstance = food) == null) {
            loadingInstance = new Food();
        }
        final MultiLanguage foodNameMapping = new MultiLanguage(s, s);
        final Food b = loadingInstance;
        // The copy replaces only the name, the name mapping (both values set to s) and one flag
        // set to true. applyDateText then adds the date chosen above before the result is
        // published.
        bitmapFlow.setValue(ExifDates.applyDateText(b.copy(b.getId(), b.getServerId(), s, b.getImageUrl(), b.getImageCropUrl(), b.getImageWidth(),
                b.getImageHeight(), b.getImageCropWidth(), b.getImageCropHeight(), b.getKcal(),
                b.getCarbsG(), b.getProteinG(), b.getFatG(), b.getFiberG(), b.getSugarG(), b.getSaltMg(),
                b.getRecordTime(), b.getTips(), b.getTipsMapping(), foodNameMapping, b.getRecognized(),
                b.getRecognitionType(), b.isCropImage(), b.getCacheImage(), b.isRecognizing(), true,
                b.getRecogFailed(), b.getSaveFailed(), b.getLastFailureMessage(), b.getPendingRetryKind()), firstValidDate));
        ImageCaches.publishState(IdleImageState.loadingInstance);
        final MutableStateFlow<Boolean> loadingState = this.loadingState;
        loadingState.setValue(Boolean.FALSE);
        this.sendEvent(EmptyResult.instance);
        // The handler keeps the URI captured now, so an error is shown only if the same image is
        // still open when the job ends.
        final ErrorOrDescriptionAction invokeOnCompletion = new ErrorOrDescriptionAction(currentUri, 0);
        this.launchAppScope(invokeOnCompletion, new NameEditViewModel$submit$2(this, currentUri, s, firstValidDate, null));
    }
}
