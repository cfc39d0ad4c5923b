import javax.microedition.rms.RecordStore;

/**
 * The saved configuration: the language, kept in a record store and read back on the next start.
 */
public final class Config {

	public static int language = 0;

	public Config() {
		try {
			RecordStore store = RecordStore.openRecordStore("config", true);
			if (store.getNumRecords() > 0) {
				language = store.getRecord(1)[0];
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("Config loading " + ex);
		}
	}

	public final void save() {
		byte[] data = {(byte) language};
		try {
			RecordStore store = RecordStore.openRecordStore("config", true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, 1);
			} else {
				store.addRecord(data, 0, 1);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("Config saving " + ex);
		}
	}
}
