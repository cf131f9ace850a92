/*
 * Delegates each CXExportService call unchanged to a service instance obtained from
 * ContexServiceLocator. It has no logic of its own. The lookup happens in the constructor, so
 * every new client performs its own lookup and keeps the result for its lifetime.
 */
package de.zalronix.export.service;

import de.zalronix.contex.service.ContexServiceLocator;
import de.zalronix.export.persistence.Exportable;

import java.util.List;

/**
 * Client implementation for export service
 */
public class CXExportServiceClient implements CXExportService {

  /**
   * Set once in the constructor; every method forwards to it.
   */
  private final CXExportService service;


  public CXExportServiceClient() {
    // The cast assumes the locator returns a CXExportService implementation for this class key;
    // otherwise construction fails with a ClassCastException.
    service = (CXExportService) ContexServiceLocator.getInstance().getService(CXExportService.class);
  }

  @Override
  public Exportable getByTenantAndCorrelationIdAndName(String tenant, String correlationId, String name) {
    return service.getByTenantAndCorrelationIdAndName(tenant, correlationId, name);
  }

  @Override
  public void addExportables(List<Exportable> exportables) {
    service.addExportables(exportables);
  }

  @Override
  public List<Exportable> pickUpByOrder(long orderId) {
    return service.pickUpByOrder(orderId);
  }

  @Override
  public List<Exportable> pickUpByContainer(long containerId) {
    return service.pickUpByContainer(containerId);
  }

  @Override
  public List<Exportable> getByTenant(String tenant) {
    return service.getByTenant(tenant);
  }

  @Override
  public List<Exportable> getByTenantAndCorrelationId(String tenant, String correlationId) {
    return service.getByTenantAndCorrelationId(tenant, correlationId);
  }

  @Override
  public int deleteExportables(long age, long pickedUpAge) {
    // Arguments are ages in milliseconds, not timestamps; the implementation converts them into
    // cutoffs relative to the current time.
    return service.deleteExportables(age, pickedUpAge);
  }

  @Override
  public void setPickedUpDate(long id, long date) {
    service.setPickedUpDate(id, date);
  }

  @Override
  public List<Exportable> pickUp(String tenant, String correlationId) {
    // The pick-up methods forward to implementations that stamp the current time as the picked-up
    // date on each returned exportable.
    return service.pickUp(tenant, correlationId);
  }

  @Override
  public List<Exportable> pickUp(String tenant) {
    return service.pickUp(tenant);
  }

  @Override
  public int deleteExportables(String group, long age, long pickedUpAge) {
		// Group-scoped variant of the age-based delete; the housekeeping job uses this one.
		return service.deleteExportables(group, age, pickedUpAge);
  }

}
