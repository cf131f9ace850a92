/*
 * Persistence contract for exportables: lookups by tenant, correlation id, name, order or
 * container, plus bulk updates and deletes that return the number of affected rows.
 */
package de.zalronix.export.persistence;

import java.util.List;

/**
 * Data access for the export service.
 */
public interface ExportableDAO {

	List<Exportable> getByTenantAndCorrelationId(String tenant, String correlationId);

	List<Exportable> getByTenant(String tenant);

	List<Exportable> getByOrderId(long orderId);

	List<Exportable> getByContainerId(long containerId);

	void addExportables(List<Exportable> exportables);

	Exportable getByTenantAndCorrelationIdAndName(String tenant, String correlationId, String name);

	/**
	 * Both arguments are absolute cutoff timestamps in milliseconds, not ages; the service
	 * computes them from the current time.
	 */
	int deleteExportables(long creationDate, long pickedUpDate);

	int setPickedUpDate(long id, long date);

	Exportable update(Exportable exportable);

	int deleteExportablesByNameTenantAndCorrelationId(String name, String tenantName, String correlationId);

	int deleteExportablesByOrderId(long id);

	int deleteExportablesByGroup(String group);

	/**
	 * Same cutoffs as the two-argument delete, restricted to one group.
	 */
	int deleteExportables(String group, long creationDate, long pickedUpDate);
}
