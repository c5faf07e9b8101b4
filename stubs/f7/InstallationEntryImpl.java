// Stand-in for Firebase installations' entry value class and its builder.
package f7;

public final class InstallationEntryImpl implements InstallationEntry {
    public final String id;
    public final InstallationStore.Status status;

    public InstallationEntryImpl(String id, InstallationStore.Status status) {
        this.id = id;
        this.status = status;
    }

    @Override
    public boolean isNotGenerated() {
        return status == InstallationStore.Status.NOT_GENERATED;
    }

    @Override
    public Object toBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.status = status;
        return builder;
    }

    /**
     * Only status has a setter here, and id is set through its field; Firebase's builder has a
     * setter for every field.
     */
    public static final class Builder {
        public String id;
        public InstallationStore.Status status;

        public Builder setStatus(InstallationStore.Status status) {
            this.status = status;
            return this;
        }

        public InstallationEntry build() {
            return new InstallationEntryImpl(id, status);
        }
    }
}
