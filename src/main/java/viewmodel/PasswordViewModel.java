package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.AppRepository;
import data.RepositoryResult;

/**
 * Tells the PIN screen whether a PIN is stored, so that it checks the typed code or creates one.
 */
public class PasswordViewModel extends ViewModel {
    /** The result's data is true when a PIN is stored. */
    public LiveData<RepositoryResult> checkPasswordExists() {
        return new MutableLiveData<>(new RepositoryResult(AppRepository.getInstance().getClient().hasPassword(), null));
    }
}
