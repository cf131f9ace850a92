package de.zalronix.export.service;

import de.zalronix.export.persistence.Exportable;

import java.util.List;

/**
 * Export service for cx system. This service allows applications to collect and pick up exportables which
 * contain serializable content. Exportables can be queried by order, container or tenant and creation date.
 */
public interface CXExportService {

  /**
   * Returns the exportable with the given tenant/correlation_id/name
   * 
   * @return exportable
   */
  Exportable getByTenantAndCorrelationIdAndName(String tenant, String correlationId, String name);

  /**
   * Stores a collection of additional exportables in the export service.
   * 
   * @param exportables
   *          collection of new exportables to save
   */
  void addExportables(List<Exportable> exportables);

  /**
   * Returns a collection of exportables by tenant.
   * 
   * @param tenant
   * @return collection of exportables
   */
  List<Exportable> getByTenant(String tenant);

  /**
   * Returns a collection of exportables by tenant and correlation id.
   * 
   * @param tenant
   * @param correlationId
   * @return collection of exportables
   */
  List<Exportable> getByTenantAndCorrelationId(String tenant, String correlationId);

  /**
   * The pickUp methods return matching exportables stamped with the current time as pickup date.
   * After that, the items also become eligible for deletion once the pickup age has passed.
   */
  List<Exportable> pickUp(String tenant, String correlationId);

  List<Exportable> pickUp(String tenant);

  List<Exportable> pickUpByOrder(long orderId);

  List<Exportable> pickUpByContainer(long containerId);

  /**
   * Deletes all exportables whose creation date is older than now - age or whose picked up date is older than now - pickedUpAge.
   * 
   * @param age
   * @param pickedUpAge
   * @return number of exportables that have been deleted
   */
  int deleteExportables(long age, long pickedUpAge);

  /**
   * Like deleteExportables(age, pickedUpAge), but restricted to the given group. Both ages are
   * spans in milliseconds counted back from now.
   */
  int deleteExportables(String group, long age, long pickedUpAge);

  /**
   * Sets the picked up date on an exportable.
   * 
   * @param id
   * @param date
   */
  void setPickedUpDate(long id, long date);

}
