// Stand-in for androidx.databinding:databinding-common (Observable), which no registry here serves.
package androidx.databinding;

/** An object that tells registered callbacks when one of its {@link Bindable} properties changed. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** @param propertyId the BR id of the property, 0 when every property changed */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
