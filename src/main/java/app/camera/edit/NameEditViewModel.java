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

import e7.E;
import e7.O_2;
import e7.z;

import kotlin.text.StringsKt;

public final class NameEditViewModel extends BaseViewModel {
    public final O_2 loadingState;
    public final FoodRepository repository;
    public boolean sending;
    public final z loading;

    public NameEditViewModel(final FoodRepository repository) {
        this.repository = repository;
        this.loadingState = E.b(Boolean.FALSE);
        this.loading = new z(this.loadingState);
    }

    // Renames the current food; ignored for blank names or while a submission is pending.
    public final void submit(final String s) {
        if (StringsKt.isBlank(s)) {
            return;
        }
        if (this.sending) {
            return;
        }
        final O_2 bitmapFlow = ImageCaches.bitmapFlow;
        final Food food = (Food)bitmapFlow.getValue();
        final String currentUri = ImageCaches.currentUri;
        // An empty uri means no image is being edited, so a toast is shown instead of submitting.
        if (currentUri.length() == 0) {
            final Context appContext = c_2.b;
            if (appContext == null) {
                throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
            }
            final String string = appContext.getString(2131886147);
            this.sendEvent(new ShowToastEvent(string));
            return;
        }
        // Stays null when there is no food or no name, so any non-blank input then counts as a new
        // name.
        String currentName = null;
        if (food != null && food.foodName != null) {
            currentName = StringsKt.trim(food.foodName).toString();
        }
        // The same name as the current one ends the edit with an EmptyResult and no request.
        if (s.equals(currentName)) {
            this.sendEvent(EmptyResult.INSTANCE);
            return;
        }
        // Marks a submission pending, so later calls return at the sending check.
        this.sending = true;
        final String firstValidDate = ExifDates.firstValidDate(ImageCaches.currentKey, (food != null) ? food.recordTime : null);
        Food loadingInstance;
        // Without a current food, a default Food is the base for the updated copy.
        if ((loadingInstance = food) == null) {
            loadingInstance = new Food(null, 0L, null, null, null, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, null, null, false, null, false, null, false, null, 1073741823);
        }
        final MultiLanguage foodNameMapping = new MultiLanguage(s, s);
        // The new name is published to bitmapFlow before the launched job runs.
        bitmapFlow.i(ExifDates.texts(Food.copy(loadingInstance, null, s, null, null, 0, 0, 0, 0, null, null, null, foodNameMapping, false, null, false, null, false, true, false, false, null, 0, 1039663099), firstValidDate));
        ImageCaches.publishState(IdleImageState.loadingInstance);
        final O_2 loadingState = this.loadingState;
        loadingState.j(null, Boolean.FALSE);
        this.sendEvent(EmptyResult.INSTANCE);
        // Gets the uri captured now, so an error is shown only if that image is still the current
        // one when the job ends.
        final ErrorOrDescriptionAction invokeOnCompletion = new ErrorOrDescriptionAction(currentUri, 0);
        this.launchAppScope(invokeOnCompletion, new NameEditViewModel$submit$2(this, currentUri, s, firstValidDate, null));
    }
}
