package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.plan.History;
import com.ibm.p2v.viewer.csdmlbeans.plan.Message;
import com.ibm.p2v.viewer.csdmlbeans.software.Product;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualEthernet;
import com.ibm.p2v.viewer.image.ImageContainerFactory;
import com.ibm.p2v.viewer.image.SPTBasedContainer;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Builds the tables of the networking, products, history and messages sections, keeps the tables
 * of every section in the session's TableStore and writes a one-table section as text.
 */
public class ReportConverter {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** Table kinds, also the tables' group names; the hardware ones are those HardwareText uses */
	public static final String PCI = "hdwPCI";
	public static final String DRIVE = "hdwDrive";
	public static final String ETHER_PORT = "etherPort";
	public static final String HEA = "hea";
	public static final String STORAGE = "storage";
	public static final String NETWORK = "vEther";
	public static final String PRODUCTS = "products";
	public static final String HISTORY = "history";
	public static final String MESSAGES = "messages";

	/** Columns of the tables built here: IDs are the MRI keys of their names */
	private static final String[] NETWORK_COLUMNS = { "Partition", "Slot", "VLAN" };
	private static final String[] PRODUCT_COLUMNS = { "Partition", "Product", "Version" };
	private static final String[] HISTORY_COLUMNS = { "Date", "User", "Action" };
	private static final String[] MESSAGE_COLUMNS = { "Severity", "Message" };

	/**
	 * The ID of the table of the kind for the plan object id: a unit for the hardware kinds, a
	 * system or unit for STORAGE, a system or partition for NETWORK and PRODUCTS; id is not used
	 * for HISTORY and MESSAGES, which are the plan's. The table is built and stored in the
	 * session's TableStore when it is not there yet.
	 */
	public static String storeTable(HttpSession session, DataStore store, String id, String kind) throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(ReportConverter.class, "storeTable", new Object[] { session, store, id, kind }, 2);
		boolean plan = HISTORY.equals(kind) || MESSAGES.equals(kind);
		String tableID = UtilsConverter.TableID(store, plan ? "" : id, kind);
		TableStore tables = TableStore.getInstance(session);
		if (tables.getTable(tableID) == null)
			tables.addTable(tableID, convert(store, id, kind));
		if (Logging.isLoggable(2))
			Logging.exit(ReportConverter.class, "storeTable", tableID, 2);
		return tableID;
	}

	/**
	 * Writes a section of the text report: the title underlined, a blank line, then the table of
	 * the kind for the request's "id".
	 */
	public static void writeText(HttpServletRequest req, HttpServletResponse res, String title, String kind)
			throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(ReportConverter.class, "writeText", new Object[] { req, res, title, kind }, 2);
		DataStore store = DataStoreContainerFactory.getDataStoreContainer().getDataStore(req);
		String tableID = storeTable(req.getSession(), store, req.getParameter("id"), kind);
		PrintWriter out = res.getWriter();
		out.println(TextTableUtil.createSectionHeader(title));
		out.println();
		TableTag.createTextTable(req, res, tableID);
		if (Logging.isLoggable(2))
			Logging.exit(ReportConverter.class, "writeText", null, 2);
	}

	/** The table of the kind for id, as storeTable describes them */
	private static Table convert(DataStore store, String id, String kind) throws Exception {
		if (STORAGE.equals(kind))
			return HardwareConverter.convertStorage(store, id);
		if (NETWORK.equals(kind))
			return convertNetwork(store, id);
		if (PRODUCTS.equals(kind))
			return convertProducts(store, id);
		if (HISTORY.equals(kind))
			return convertHistory(store);
		if (MESSAGES.equals(kind))
			return convertMessages(store);
		Unit unit = (Unit) store.getSystemObject(id);
		if (PCI.equals(kind))
			return HardwareConverter.convertPCI(unit);
		if (DRIVE.equals(kind))
			return HardwareConverter.convertDrive(unit);
		return ETHER_PORT.equals(kind) ? HardwareConverter.convertEtherPort(store, unit)
				: HardwareConverter.convertHEA(store, unit);
	}

	/** The virtual Ethernet adapters of the partitions of id: partition, slot, VLAN */
	private static Table convertNetwork(DataStore store, String id) {
		Table table = HardwareConverter.newTable(NETWORK, "VirtualEthernetAdapters", NETWORK_COLUMNS,
				new int[] { 20, 6, 6 }, 2);
		for (Iterator p = PartitionUtils.getPartitionList(store, id).iterator(); p.hasNext();) {
			Partition partition = (Partition) p.next();
			for (Iterator i = partition.getChildren_VirtualEthernet().iterator(); i.hasNext();) {
				VirtualEthernet adapter = (VirtualEthernet) i.next();
				HardwareConverter.addRow(table, adapter, NETWORK_COLUMNS, new Object[] { partition.getPropValue_name(),
						UtilsConverter.SortableSlot(adapter.getPropValue_slot()),
						UtilsConverter.SortableSlot(adapter.getPropValue_vlan()) });
			}
		}
		return table;
	}

	/** The software products of the partitions of id: partition, product, version */
	private static Table convertProducts(DataStore store, String id) {
		Table table = HardwareConverter.newTable(PRODUCTS, "SoftwareProducts", PRODUCT_COLUMNS,
				new int[] { 20, 40, 12 }, 2);
		for (Iterator p = PartitionUtils.getPartitionList(store, id).iterator(); p.hasNext();) {
			Partition partition = (Partition) p.next();
			for (Iterator i = partition.getChildren_Product().iterator(); i.hasNext();) {
				Product product = (Product) i.next();
				HardwareConverter.addRow(table, product, PRODUCT_COLUMNS, new Object[] { partition.getPropValue_name(),
						product.getPropValue_name(), product.getPropValue_version() });
			}
		}
		return table;
	}

	/** The plan's history: date, user, action, ordered by date */
	private static Table convertHistory(DataStore store) {
		Table table = HardwareConverter.newTable(HISTORY, "PlanHistory", HISTORY_COLUMNS, new int[] { 10, 12, 50 }, 1);
		for (Iterator i = store.getChildren("History").iterator(); i.hasNext();) {
			History history = (History) i.next();
			HardwareConverter.addRow(table, history, HISTORY_COLUMNS, new Object[] { history.getPropValue_date(),
					history.getPropValue_user(), history.getPropValue_action() });
		}
		return table;
	}

	/** The plan's messages: severity ("warning" or else information) and text */
	private static Table convertMessages(DataStore store) throws Exception {
		Table table = HardwareConverter.newTable(MESSAGES, "PlanMessages", MESSAGE_COLUMNS, new int[] { 11, 60 }, 2);
		for (Iterator i = store.getChildren("Message").iterator(); i.hasNext();) {
			Message message = (Message) i.next();
			boolean warning = "warning".equals(message.getPropValue_severity());
			String image = ImageContainerFactory.getDataStoreContainer().getPath(
					warning ? SPTBasedContainer.WARNING_IMG : SPTBasedContainer.INFO_IMG);
			HardwareConverter.addRow(table, new MessageRow(table.getMetaData(), image), message, MESSAGE_COLUMNS,
					new Object[] { MRI.s(warning ? "SeverityWarning" : "SeverityInfo"), message.getPropValue_text() });
		}
		return table;
	}

	/**
	 * A row of the messages table: in HTML its severity cell shows the severity's image before
	 * the word (the text report shows the word only).
	 */
	private static class MessageRow extends TableRow {
		private final String _image;

		MessageRow(TableMetaDataI metaData, String image) {
			super(metaData);
			_image = image;
		}

		public String getDataColumnHTML(Object datum, String colID) {
			String html = super.getDataColumnHTML(datum, colID);
			return MESSAGE_COLUMNS[0].equals(colID) ? html.replace("<SPAN", "<IMG alt=\"\" src=\"" + _image + "\"> <SPAN")
					: html;
		}
	}
}
