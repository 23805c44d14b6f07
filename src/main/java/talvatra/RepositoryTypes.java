/*
 * Registers factories with the creator registry for the persisted repository, connector,
 * authentication and proxy types, each under a fixed type name and its class. Every factory builds
 * a new instance bound to the password store passed in, so objects restored through this registry
 * share that store. The classes are kept in static fields that the first construction fills and
 * later constructions reuse.
 */
package talvatra;

public final class RepositoryTypes extends CreatorRegistry {
  /**
   * Each of these fields holds the class registered under one type name below; all ten start null.
   */
  public static Class sshRepositoryClass;
  public static Class proxyClass;
  public static Class sshPasswordAuthClass;
  public static Class sshPublicKeyAuthClass;
  public static Class davHttpRepositoryClass;
  public static Class repositoriesClass;
  public static Class sshConnectorClass;
  public static Class davHttpsRepositoryClass;
  public static Class svnRepositoryClass;
  public static Class sslConnectorClass;

  /**
   * store is final so the anonymous creators can capture it.
   */
  public RepositoryTypes(final PasswordStore store) {
    // new X[0].getClass().getComponentType() yields X's Class object; the null check resolves each
    // field only once.
    if (repositoriesClass == null) {
      repositoriesClass = ((new RepositoryProfiles[0]).getClass().getComponentType());
    }
    // The creator is called for each create request and returns a fresh RepositoryProfiles every
    // time; only the store is shared.
    registerCreatorWithClass("Repositories", repositoriesClass, new PersistableCreator() {
        public final Persistable create() {
          return new RepositoryProfiles(store);
        }
      });
    if (svnRepositoryClass == null) {
      svnRepositoryClass = ((new SvnUrlSpec[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SvnRepository", svnRepositoryClass, new PersistableCreator() {
        public final Persistable create() {
          return new SvnUrlSpec(store);
        }
      });
    if (sshRepositoryClass == null) {
      sshRepositoryClass = ((new SshUrlSettings[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SvnSshRepository", sshRepositoryClass, new PersistableCreator() {
        public final Persistable create() {
          return new SshUrlSettings(store);
        }
      });
    if (davHttpRepositoryClass == null) {
      davHttpRepositoryClass = ((new HttpRepositoryLocation[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("DavHttpRepository", davHttpRepositoryClass, new PersistableCreator() {
        public final Persistable create() {
          return new HttpRepositoryLocation(store);
        }
      });
    if (davHttpsRepositoryClass == null) {
      davHttpsRepositoryClass = ((new SvnConnectorSettings[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("DavHttpsRepository", davHttpsRepositoryClass, new PersistableCreator() {
        public final Persistable create() {
          return new SvnConnectorSettings(store);
        }
      });
    // The remaining entries, named for connector, authentication and proxy types, follow the same
    // resolve-then-register pattern.
    if (sshConnectorClass == null) {
      sshConnectorClass = ((new LoginCredentials[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SSHConnector", sshConnectorClass, new PersistableCreator() {
        public final Persistable create() {
          return new LoginCredentials(store);
        }
      });
    if (sshPublicKeyAuthClass == null) {
      sshPublicKeyAuthClass = ((new KeyCredentials[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SSHPublicKeyConnectorAuthentication", sshPublicKeyAuthClass, new PersistableCreator() {
        public final Persistable create() {
          return new KeyCredentials(store);
        }
      });
    if (sshPasswordAuthClass == null) {
      sshPasswordAuthClass = ((new PasswordCredentials[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SSHPasswordConnectorAuthentication", sshPasswordAuthClass, new PersistableCreator() {
        public final Persistable create() {
          return new PasswordCredentials(store);
        }
      });
    if (sslConnectorClass == null) {
      sslConnectorClass = ((new SslCertificateSettings[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("SSLConnector", sslConnectorClass, new PersistableCreator() {
        public final Persistable create() {
          return new SslCertificateSettings(store);
        }
      });
    if (proxyClass == null) {
      proxyClass = ((new ProxyCredentials[0]).getClass().getComponentType());
    }
    registerCreatorWithClass("Proxy", proxyClass, new PersistableCreator() {
        public final Persistable create() {
          return new ProxyCredentials(store);
        }
      });
  }
}
