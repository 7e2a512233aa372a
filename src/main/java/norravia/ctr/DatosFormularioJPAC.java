/*
 * Writes a form together with its client, its client data rows and its detail rows in one
 * transaction, and deletes a form along with its details. Each call opens its own EntityManager
 * from the factory and closes it in finally, rolling back a transaction left open by a failure.
 * saveData reports success as a boolean and logs any exception. deleteData lets exceptions pass to
 * the caller.
 */
package norravia.ctr;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import norravia.Sistema;
import norravia.com.DBM;
import norravia.ent.Clientes;
import norravia.ent.DatosClientes;
import norravia.ent.DetalleFormulario;
import norravia.ent.Formularios;

public class DatosFormularioJPAC implements Serializable {

    public DatosFormularioJPAC(EntityManagerFactory emf) {
        this.emf = emf;
    }
    private EntityManagerFactory emf = null;

    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    public boolean saveData(Formularios formulario, List<DetalleFormulario> detallelist, List<DatosClientes> datoslist) {
        boolean result = false;
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();

            Clientes cliente = formulario.getCliente();

            // Only a new form moves its document's counter on, and only when that counter is above
            // zero. A form numbered 57 sets the counter to 58.
            if (formulario.getIdformulario() == null && formulario.getDocumento().getCorrelativo() > 0) {
                formulario.getDocumento().setCorrelativo(formulario.getNumero() + 1);
                em.merge(formulario.getDocumento());
            }

            // The client is written before the data rows because they copy its id, which comes
            // from DBM.getIdClass for a new client.
            if (cliente.getIdcliente() == null) {
                cliente.setIdcliente(DBM.getIdClass(Clientes.class));
                em.persist(cliente);

            } else {
                em.merge(cliente);
            }

            // Rows with no client yet are treated as new and tied to this client; rows that
            // already have one are merged.
            for (DatosClientes dato : datoslist) {
                if (dato.getCliente() == null) {
                    dato.setCliente(cliente);
                    dato.getIdasignacion().setIdcliente(cliente.getIdcliente());
                    em.persist(dato);
                } else {
                    em.merge(dato);
                }
            }

            if (formulario.getIdformulario() == null) {
                formulario.setHora(Sistema.getInstance().getDateNow());
                em.persist(formulario);
            } else {
                // The managed copy returned by merge is the one the details point to.
                formulario = em.merge(formulario);
            }

            // Each detail in the list is persisted as a new row.
            for (DetalleFormulario detalle : detallelist) {
                detalle.setFormulario(formulario);
                em.persist(detalle);
            }

            em.getTransaction().commit();
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(DatosFormularioJPAC.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }

        return result;
    }

    public void deleteData(Formularios formulario) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();

            // Details are removed before the form they reference.
            Query qr = em.createQuery("SELECT d FROM DetalleFormulario d WHERE d.idformulario = :formulario");
            qr.setParameter("formulario", formulario);

            List<DetalleFormulario> deletelist = qr.getResultList();

            for (DetalleFormulario detalle : deletelist) {
                DetalleFormulario detalledel = em.getReference(DetalleFormulario.class, detalle.getIddetalle());
                em.remove(detalledel);
            }

            Formularios formdel = em.getReference(Formularios.class, formulario.getIdformulario());
            em.remove(formdel);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

}
