// Stand-in for the androidx data binding runtime (databinding-runtime is not served): a value
// whose change (set to another object) notifies its callbacks with property id 0 (BR._all).
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
