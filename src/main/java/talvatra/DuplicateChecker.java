package talvatra;

import java.util.Iterator;

/**
 * Keeps repository profiles apart: no two profiles may share a URL or a name.
 */
public final class DuplicateChecker {
    private final RepositoryProfiles profiles;

    public DuplicateChecker(RepositoryProfiles profiles) {
        Assertions2.notNull(profiles);
        this.profiles = profiles;
    }

    /**
     * Compares the candidate with every profile but original, which it replaces (null for a new
     * profile). The name is read from names when given, since it is not yet in the candidate.
     */
    public final void checkDuplicates(Editable2 candidate, Editable2 original, RadioTextPanel names) throws ValidationException {
        String url = candidate.getDisplayUrl();
        String name = names != null ? names.getValueOrNull() : candidate.name;
        if (name == null) {
            name = url;
        }
        for (Iterator i = profiles.getProfiles().iterator(); i.hasNext();) {
            Editable2 profile = (Editable2) i.next();
            if (profile == original) {
                continue;
            }
            if (profile.getDisplayUrl().equals(url)) {
                throw new ValidationException(RepositoryProfileStrings.getUrlInUseMessage());
            }
            if (profile.getName().equals(name)) {
                throw new ValidationException(names != null ? names.nameField : null, RepositoryProfileStrings.getNameInUseMessage());
            }
        }
    }
}
