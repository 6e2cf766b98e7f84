/*
 * Immutable value pairing a numeric id with a DatabaseWork context and an EventPayload; equals,
 * hashCode and toString all use these three values, and the constructor rejects a null context or
 * event.
 */
package au.com.eldeza.android;

final class PersistedEvent extends RecordEntry {
    private final long id;
    private final DatabaseWork transportContext;
    private final EventPayload event;

    PersistedEvent(long id, DatabaseWork transportContext, EventPayload event) {
        this.id = id;
        // The context is checked before the event, so when both are null the message is "Null
        // transportContext".
        if (transportContext != null) {
            this.transportContext = transportContext;
            if (event != null) {
                this.event = event;
                return;
            }
            throw new NullPointerException("Null event");
        }
        throw new NullPointerException("Null transportContext");
    }

    @Override
    public EventPayload getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public DatabaseWork getTransportContext() {
        return this.transportContext;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any RecordEntry with the same id, context and event counts as equal, since the
        // comparison goes through the getters rather than the concrete class.
        if (!(obj instanceof RecordEntry)) {
            return false;
        }
        RecordEntry other = (RecordEntry) obj;
        if (this.id != other.getId() || !this.transportContext.equals(other.getTransportContext()) || !this.event.equals(other.getEvent())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into an int by XORing its halves (id 5 gives 5), then for each value
        // XORs it in and multiplies by 1000003, so all three fields affect the result.
        return (((((((int) (id ^ (id >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
