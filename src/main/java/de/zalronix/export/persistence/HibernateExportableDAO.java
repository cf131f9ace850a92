/*
 * Hibernate implementation of the exportable DAO. Equality lookups go through the
 * getByAttribute(s) helpers of the base class. Bulk changes run HQL against the
 * HibernateExportable entity in the session bound to the current context, so callers must run
 * inside such a context, as the transactional service does. HQL bulk updates and deletes act on
 * the database directly and do not change entity objects already loaded in that session.
 */
package de.zalronix.export.persistence;

import de.zalronix.dao.impl.AbstractHibernateDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Hibernate implementation for {@link ExportableDAO}.
 */
public class HibernateExportableDAO extends AbstractHibernateDAO<Exportable, Long> implements ExportableDAO {

	@Override
	public List<Exportable> getByTenantAndCorrelationId(String tenant, String correlationId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tenant", tenant);
		map.put("correlationId", correlationId);

		return super.getByAttributes(map);
	}

	@Override
	public List<Exportable> getByTenant(String tenant) {
		return super.getByAttribute("tenant", tenant);
	}

	@Override
	public void addExportables(List<Exportable> exportables) {
		// One timestamp is taken for the whole batch, so every exportable in the list gets the
		// same creation date; any date set by the caller is replaced.
		long now = System.currentTimeMillis();
		for (Exportable exportable : exportables) {
			exportable.setCreationDate(now);
			update(exportable);
		}
	}

	@Override
	public Exportable getByTenantAndCorrelationIdAndName(String tenant, String correlationId, String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tenant", tenant);
		map.put("correlationId", correlationId);
		map.put("name", name);

		List<Exportable> byAttributes = super.getByAttributes(map);

		// With several matches the first returned row wins, in no defined order; with none, null
		// is returned.
		if (byAttributes.size() > 0) {
			return byAttributes.get(0);
		}
		return null;
	}

	@Override
	public int deleteExportables(long creationDate, long pickedUpDate) {
		Session session = this.getSessionFactory().getCurrentSession();
		// Matches rows created before the creation cutoff, or picked up before the pick-up cutoff.
		// The pickedUpDate > 0 test means a row with date 0 is matched only by the creation rule.
		// Example with cutoffs 1000 and 2000: a row created at 1500 with date 0 stays, one created
		// at 1500 and picked up at 1800 is deleted, one created at 500 is deleted either way.
		Query q = session.createQuery(
				"DELETE FROM HibernateExportable o WHERE o.creationDate < :creationDate OR (o.pickedUpDate < :pickedUpDate AND o.pickedUpDate > 0)")
				.setParameter("creationDate", creationDate).setParameter("pickedUpDate", pickedUpDate);
		return q.executeUpdate();
	}

	@Override
	public int setPickedUpDate(long id, long pickedUpDate) {
		Session session = this.getSessionFactory().getCurrentSession();
		// Returns 0 when no row has the id.
		Query q = session.createQuery("UPDATE HibernateExportable o SET o.pickedUpDate = :pickedUpDate WHERE o.id = :id")
				.setParameter("id", id).setParameter("pickedUpDate", pickedUpDate);
		return q.executeUpdate();
	}

	@Override
	public int deleteExportablesByNameTenantAndCorrelationId(String name, String tenantName, String correlationId) {
		Session session = this.getSessionFactory().getCurrentSession();
		// A row is deleted only when all three fields match.
		Query q = session
				.createQuery("DELETE FROM HibernateExportable o WHERE o.name = :name AND o.tenant = :tenant AND o.correlationId = :correlationId")
				.setParameter("name", name).setParameter("tenant", tenantName).setParameter("correlationId", correlationId);
		return q.executeUpdate();
	}

	@Override
	public int deleteExportablesByOrderId(long orderId) {
		Session session = this.getSessionFactory().getCurrentSession();
		// Used by the service to remove an order's earlier exportables before new ones are stored.
		Query q = session.createQuery("DELETE FROM HibernateExportable o WHERE o.processOrderId = :orderId").setParameter("orderId", orderId);
		return q.executeUpdate();
	}

	@Override
	public int deleteExportablesByGroup(String group) {
		Session session = this.getSessionFactory().getCurrentSession();
		Query q = session.createQuery("DELETE FROM HibernateExportable o WHERE o.group = :group").setParameter("group", group);
		return q.executeUpdate();
	}

	@Override
	public int deleteExportables(String group, long creationDate, long pickedUpDate) {
		Session session = this.getSessionFactory().getCurrentSession();
		// The parentheses keep the group filter on both branches; without them the pick-up branch
		// would delete matching rows from every group.
		Query q = session.createQuery(
				"DELETE FROM HibernateExportable o WHERE o.group = :group AND (o.creationDate < :creationDate OR (o.pickedUpDate < :pickedUpDate AND o.pickedUpDate > 0))")
				.setParameter("group", group).setParameter("creationDate", creationDate).setParameter("pickedUpDate", pickedUpDate);
		return q.executeUpdate();
	}

	@Override
	public List<Exportable> getByOrderId(long orderId) {
		return super.getByAttribute("processOrderId", orderId);
	}

	@Override
	public List<Exportable> getByContainerId(long containerId) {
		return super.getByAttribute("containerId", containerId);
	}

}
