/*
 * Exercises CXExportService through its client against the export module, which the example host
 * starts once per class on the H2 database named service. All tests share that database, so each
 * test uses its own tenant and group values, and lookups by tenant then see only that test's rows.
 * The helpers build unsaved HibernateExportable instances and sort names so that comparisons
 * ignore row order. They also read the generated id that the service's setPickedUpDate takes.
 */
package de.zalronix.export.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zalronix.contex.host.ExampleHost;
import de.zalronix.contex.module.ModuleType;
import de.zalronix.export.module.ExportServiceModule;
import de.zalronix.export.persistence.Exportable;
import de.zalronix.export.persistence.ExportableDAO;
import de.zalronix.export.persistence.HibernateExportable;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The export service's jobs, run from the example host's start through {@link CXExportServiceClient}.
 */
public class CXExportServiceTest {

	/**
	 * One day is 86,400,000 ms, used both to backdate pickups and as the deletion ages.
	 */
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	/**
	 * This is kept so the schema test can run the module's update again on the same database.
	 */
	private static Properties connection;

	/**
	 * This is kept so the DAO test can build a child context on the same data source.
	 */
	private static ApplicationContext parent;

	private final CXExportService service = new CXExportServiceClient();

	@BeforeClass
	public static void startHost() throws Exception {
		connection = ExampleHost.database("service");
		parent = ExampleHost.start(connection);
	}

	private static Exportable exportable(String tenant, String correlationId, String name, long order, String group) {
		Exportable exportable = new HibernateExportable();
		exportable.setTenant(tenant);
		exportable.setCorrelationId(correlationId);
		exportable.setName(name);
		exportable.setProcessOrderId(order);
		exportable.setGroup(group);
		return exportable;
	}

	private static List<String> names(List<Exportable> exportables) {
		return exportables.stream().map(Exportable::getName).sorted().collect(Collectors.toList());
	}

	/**
	 * Only rows read back from the service have an id; on a new instance the null Long would throw
	 * NullPointerException when unboxed.
	 */
	private static long id(Exportable exportable) {
		return ((HibernateExportable) exportable).getId();
	}

	@Test
	public void schemaIsUpdatedForServiceModulesAndDropRemovesStoredRows() {
		ExportServiceModule module = new ExportServiceModule();
		assertTrue(module.performUpdate(ModuleType.Service));
		service.addExportables(List.of(exportable("schema", "c", "a", 1, "g")));
		assertEquals(1, service.getByTenant("schema").size());

		// With update and drop both true, the row stored just before is gone afterwards.
		module.updateDatabase(connection, true, true);
		assertTrue(service.getByTenant("schema").isEmpty());
	}

	@Test
	public void startFollowsTheServiceSetting() {
		// Any other value, or none, leaves the service enabled, and the finally block clears the
		// property so the second start and later tests see the default.
		System.setProperty("Exporter.enabled", "false");
		try {
			assertFalse(new ExportServiceModule().start());
		} finally {
			System.clearProperty("Exporter.enabled");
		}
		assertTrue(new ExportServiceModule().start());
	}

	@Test
	public void addExportablesSharesOneCreationDateAndReplacesTheFirstItemsOrder() {
		service.addExportables(List.of(exportable("store", "c", "old", 2, "g"), exportable("store", "c", "other-order", 3, "g")));
		// The first item's order is 2, so old (order 2) is replaced, while other-order (order 3)
		// stays even though new-2 also has order 3.
		service.addExportables(List.of(exportable("store", "c", "new-1", 2, "g"), exportable("store", "c", "new-2", 3, "g")));

		List<Exportable> stored = service.getByTenant("store");
		assertEquals(List.of("new-1", "new-2", "other-order"), names(stored));
		Exportable first = service.getByTenantAndCorrelationIdAndName("store", "c", "new-1");
		// Every item of one call gets the same creation date.
		assertEquals(first.getCreationDate(), service.getByTenantAndCorrelationIdAndName("store", "c", "new-2").getCreationDate());
		assertTrue(first.getCreationDate() > 0);
	}

	@Test
	public void lookUpsByTenantCorrelationIdAndName() {
		// The content is 500 lines of 12 characters, 6,000 in all, to pass through the
		// large-object column.
		String document = "export line\n".repeat(500);
		Exportable withDocument = exportable("lookup", "c1", "a", 4, "g");
		withDocument.setContent(document);
		// The row of tenant other repeats c1 and a, which shows that each lookup filters by
		// tenant.
		service.addExportables(List.of(withDocument, exportable("lookup", "c1", "b", 4, "g"), exportable("lookup", "c2", "c", 4, "g"),
				exportable("other", "c1", "a", 4, "g")));

		assertEquals(List.of("a", "b", "c"), names(service.getByTenant("lookup")));
		assertEquals(List.of("a", "b"), names(service.getByTenantAndCorrelationId("lookup", "c1")));
		assertEquals(document, service.getByTenantAndCorrelationIdAndName("lookup", "c1", "a").getContent());
		// A lookup that matches nothing gives null.
		assertNull(service.getByTenantAndCorrelationIdAndName("lookup", "c2", "a"));
	}

	@Test
	public void pickUpsStoreTheirPickupDate() {
		service.addExportables(List.of(exportable("pick-1", "c1", "a", 60, "g"), exportable("pick-1", "c2", "b", 60, "g")));
		service.addExportables(List.of(exportable("pick-2", "c", "c", 61, "g")));
		service.addExportables(List.of(exportable("pick-3", "c", "d", 62, "g")));
		Exportable contained = exportable("pick-4", "c", "e", 63, "g");
		contained.setContainerId(630L);
		service.addExportables(List.of(contained));

		// Tenant pick-1 has two correlation ids, and only c1's row comes back, so b stays unpicked
		// for the check below.
		assertPickedUp(List.of("a"), service.pickUp("pick-1", "c1"));
		assertPickedUp(List.of("c"), service.pickUp("pick-2"));
		assertPickedUp(List.of("d"), service.pickUpByOrder(62));
		assertPickedUp(List.of("e"), service.pickUpByContainer(630));

		Exportable notPickedUp = service.getByTenantAndCorrelationIdAndName("pick-1", "c2", "b");
		assertEquals(0, notPickedUp.getPickedUpDate());
		// The date lies a second in the past, which the deletion test's counts rely on.
		long date = System.currentTimeMillis() - 1000;
		service.setPickedUpDate(id(notPickedUp), date);
		assertEquals(date, service.getByTenantAndCorrelationIdAndName("pick-1", "c2", "b").getPickedUpDate());
	}

	private void assertPickedUp(List<String> expected, List<Exportable> pickedUp) {
		assertEquals(expected, names(pickedUp));
		for (Exportable exportable : pickedUp) {
			assertTrue(exportable.getPickedUpDate() > 0);
			Exportable stored = service.getByTenantAndCorrelationIdAndName(exportable.getTenant(), exportable.getCorrelationId(), exportable.getName());
			assertEquals(exportable.getPickedUpDate(), stored.getPickedUpDate());
		}
	}

	/** The other tests pick up nothing earlier than a second ago, so the counts are this test's rows alone. */
	@Test
	public void deleteExportablesRemovesWhatIsOlderThanItsAges() throws Exception {
		service.addExportables(List.of(exportable("stale", "c", "fresh", 70, "stale-1"), exportable("stale", "c", "picked", 70, "stale-1"),
				exportable("stale", "c", "other-group", 70, "stale-2")));
		// Only fresh stays unpicked; picked (stale-1) and other-group (stale-2) get a pickup two
		// days old.
		long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
		for (Exportable exportable : service.getByTenant("stale")) {
			if (!exportable.getName().equals("fresh")) {
				service.setPickedUpDate(id(exportable), twoDaysAgo);
			}
		}

		// Here picked is older than its pickup age and is the only such row in group stale-1,
		// giving 1.
		assertEquals(1, service.deleteExportables("stale-1", DAY, DAY));
		assertEquals(List.of("fresh", "other-group"), names(service.getByTenant("stale")));
		// Without a group the call covers every group, and only other-group remains past its
		// pickup age.
		assertEquals(1, service.deleteExportables(DAY, DAY));
		assertEquals(List.of("fresh"), names(service.getByTenant("stale")));
		// After the sleep, fresh's creation date lies strictly in the past, so with a first age of
		// 0 the test expects it to count as too old although it was never picked up.
		Thread.sleep(5);
		// This gives 0 because group stale-2 has nothing left.
		assertEquals(0, service.deleteExportables("stale-2", 0, DAY));
		assertEquals(1, service.deleteExportables("stale-1", 0, DAY));
		assertTrue(service.getByTenant("stale").isEmpty());
	}

	@Test
	public void daoDeletesJustWhatItNames() {
		service.addExportables(List.of(exportable("dao", "c", "a", 80, "dao-1"), exportable("dao", "c", "b", 80, "dao-1"),
				exportable("dao", "d", "a", 80, "dao-2"), exportable("dao", "c", "c", 80, "dao-2")));
		// The child context from exporter-service.xml takes its data source from the host's parent
		// context.
		ApplicationContext context = new ClassPathXmlApplicationContext(new String[] { "/exporter-service.xml" }, parent);
		ExportableDAO dao = context.getBean(ExportableDAO.class);
		// The DAO works on the current Hibernate session, so each call runs inside a transaction
		// from the child context's manager.
		TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));

		// Only the row with name a, tenant dao and correlation c matches; the a under correlation
		// d stays, so the names still read a, b, c.
		assertEquals(Integer.valueOf(1), transaction.execute(status -> dao.deleteExportablesByNameTenantAndCorrelationId("a", "dao", "c")));
		assertEquals(List.of("a", "b", "c"), names(service.getByTenant("dao")));
		// Group dao-1 now holds only b, so one row goes, and a (correlation d) and c of dao-2
		// stay.
		assertEquals(Integer.valueOf(1), transaction.execute(status -> dao.deleteExportablesByGroup("dao-1")));
		assertEquals(List.of("a", "c"), names(service.getByTenant("dao")));
	}
}
