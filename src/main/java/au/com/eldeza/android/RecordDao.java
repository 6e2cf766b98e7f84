/*
 * Declares storage for records kept under DatabaseWork keys: single and bulk insert, per-key load,
 * bulk delete, a per-key timestamp, a count and a membership check. It is Closeable, so callers
 * should close it when done.
 */
package au.com.eldeza.android;

import java.io.Closeable;

public interface RecordDao extends Closeable {

  RecordEntry insert(DatabaseWork databaseWork,
                     EventPayload eventPayload);

  void setTimestamp(DatabaseWork databaseWork, long timestampMillis);

  long getTimestamp(DatabaseWork databaseWork);

  Iterable<DatabaseWork> loadKeys();

  Iterable<RecordEntry> loadAll(DatabaseWork job);

  void deleteAll(Iterable<RecordEntry> records);

  void insertAll(Iterable<RecordEntry> records);

  int count();

  boolean contains(DatabaseWork databaseWork);
}
