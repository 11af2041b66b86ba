/** Stand-ins for the SDKs that no registry serves, and for the servers the two programs talk to. */
package standin;
